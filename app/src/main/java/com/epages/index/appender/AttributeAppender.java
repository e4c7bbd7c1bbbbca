/*
 * Adds the value of each of the product's string attributes to the one custom field, using the
 * appender bound as multi, so a single document field collects every attribute value.
 */
package com.epages.index.appender;

import com.epages.index.entities.SolrFieldNames;
import com.epages.product.IProduct;
import com.google.inject.name.Named;

import javax.inject.Inject;

import org.apache.solr.common.SolrInputDocument;

/**
 * The values of the non-localized string attributes, searchable in one field.
 */
final class AttributeAppender implements DocumentAppender {

    private final DocumentValueAppender appender;

    @Inject
    public AttributeAppender(@Named("multi") DocumentValueAppender appender) {
        this.appender = appender;
    }

    @Override
    public void append(SolrInputDocument doc, IProduct product) {
        // An empty collection of attributes adds nothing.
        for (String value : product.getAllStringAttributes()) {
            appender.append(SolrFieldNames.CUSTOM.get(), value, doc);
        }
    }
}
