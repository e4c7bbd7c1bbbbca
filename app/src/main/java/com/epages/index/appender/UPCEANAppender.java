/*
 * Passes the product's UPC or EAN value to its field through the appender bound as multi.
 */
package com.epages.index.appender;

import com.epages.index.entities.SolrFieldNames;
import com.epages.product.IProduct;
import com.google.inject.name.Named;

import javax.inject.Inject;

import org.apache.solr.common.SolrInputDocument;

/**
 * The UPC or EAN of each variation.
 */
final class UPCEANAppender implements DocumentAppender {

    private final DocumentValueAppender appender;

    @Inject
    public UPCEANAppender(@Named("multi") DocumentValueAppender appender) {
        this.appender = appender;
    }

    @Override
    public void append(SolrInputDocument doc, IProduct product) {
        // The returned value is handed over whole as one argument; this class does not iterate it.
        appender.append(SolrFieldNames.UPCEAN.get(), product.getUpcean(), doc);
    }
}
