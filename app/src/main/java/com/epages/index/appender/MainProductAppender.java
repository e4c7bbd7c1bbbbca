/*
 * Writes main-product fields: the GUID and visibility as single values, and the GUID's string
 * value into the multi-valued ALL_GUIDS field.
 */
package com.epages.index.appender;

import com.epages.index.entities.SolrFieldNames;
import com.epages.product.IProduct;
import com.google.inject.name.Named;

import javax.inject.Inject;

import org.apache.solr.common.SolrInputDocument;

final class MainProductAppender implements DocumentAppender {

    private final DocumentValueAppender multiValuedAppender;
    private final DocumentValueAppender singleValuedAppender;

    @Inject
    public MainProductAppender(@Named("single") DocumentValueAppender singleValuedAppender,
                    @Named("multi") DocumentValueAppender multiValuedAppender) {
        this.multiValuedAppender = multiValuedAppender;
        this.singleValuedAppender = singleValuedAppender;
    }

    @Override
    public void append(SolrInputDocument doc, IProduct product) {
        // The GUID object goes to the single-valued MAINPRODUCT_GUID field, while ALL_GUIDS below
        // receives getValue().
        singleValuedAppender.append(SolrFieldNames.MAINPRODUCT_GUID.get(), product.getGuid(), doc);
        singleValuedAppender.append(SolrFieldNames.IS_VISIBLE.get(), product.isVisible(), doc);
        multiValuedAppender.append(SolrFieldNames.ALL_GUIDS.get(), product.getGuid().getValue(), doc);
    }
}
