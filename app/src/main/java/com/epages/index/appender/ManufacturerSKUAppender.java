/*
 * Passes the product's manufacturer SKU to the manufacturer SKU field through the appender bound
 * as multi.
 */
package com.epages.index.appender;

import com.epages.index.entities.SolrFieldNames;
import com.epages.product.IProduct;
import com.google.inject.name.Named;

import javax.inject.Inject;

import org.apache.solr.common.SolrInputDocument;

/**
 * The manufacturer's article number of each variation.
 */
final class ManufacturerSKUAppender implements DocumentAppender {

    private final DocumentValueAppender appender;

    @Inject
    public ManufacturerSKUAppender(@Named("multi") DocumentValueAppender appender) {
        this.appender = appender;
    }

    @Override
    public void append(SolrInputDocument doc, IProduct product) {
        // The returned value is handed over whole as one argument; this class does not iterate it.
        appender.append(SolrFieldNames.MANUFACTURER_SKU.get(), product.getManufacturerSKU(), doc);
    }
}
