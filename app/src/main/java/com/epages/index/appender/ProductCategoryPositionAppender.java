/*
 * Writes the product's category position into the position field through the appender bound as
 * single.
 */
package com.epages.index.appender;

import com.epages.index.entities.SolrFieldNames;
import com.epages.product.IProduct;
import com.google.inject.name.Named;

import javax.inject.Inject;

import org.apache.solr.common.SolrInputDocument;

/**
 * The product's average position in its categories.
 */
final class ProductCategoryPositionAppender implements DocumentAppender {

    private final DocumentValueAppender appender;

    @Inject
    public ProductCategoryPositionAppender(@Named("single") DocumentValueAppender appender) {
        this.appender = appender;
    }

    @Override
    public void append(SolrInputDocument doc, IProduct product) {
        // The value is passed on as the product returns it; this appender neither computes nor
        // rounds the average.
        appender.append(SolrFieldNames.PRODUCT_POSITION.get(), product.getProductPosition(), doc);
    }
}
