/*
 * Adds the product's alias and its GUID value to multi-valued Solr fields.
 */
package com.epages.index.appender;

import com.epages.index.entities.SolrFieldNames;
import com.epages.product.IProduct;
import com.google.inject.name.Named;

import javax.inject.Inject;

import org.apache.solr.common.SolrInputDocument;

final class AliasesAppender implements DocumentAppender {

    private final DocumentValueAppender appender;

    @Inject
    public AliasesAppender(@Named("multi") DocumentValueAppender appender) {
        this.appender = appender;
    }

    @Override
    public void append(SolrInputDocument doc, IProduct product) {
        appender.append(SolrFieldNames.ALIASES.get(), product.getAlias(), doc);
        // Stores the GUID's string value in ALL_GUIDS through the multi-valued appender, as
        // MainProductAppender also does for main products.
        appender.append(SolrFieldNames.ALL_GUIDS.get(), product.getGuid().getValue(), doc);
    }
}
