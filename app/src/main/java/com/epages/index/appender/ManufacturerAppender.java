/*
 * Writes the product's manufacturer into the manufacturer field through the appender bound as
 * single.
 */
package com.epages.index.appender;

import com.epages.index.entities.SolrFieldNames;
import com.epages.product.IProduct;
import com.google.inject.name.Named;

import javax.inject.Inject;

import org.apache.solr.common.SolrInputDocument;

/**
 * The manufacturer.
 */
final class ManufacturerAppender implements DocumentAppender {

    private final DocumentValueAppender appender;

    @Inject
    public ManufacturerAppender(@Named("single") DocumentValueAppender appender) {
        this.appender = appender;
    }

    @Override
    public void append(SolrInputDocument doc, IProduct product) {
        // The value is passed on exactly as the product returns it; any conversion is left to the
        // value appender.
        appender.append(SolrFieldNames.MANUFACTURER.get(), product.getManufacturer(), doc);
    }
}
