/*
 * Writes the amount of each of the product's prices into a field whose name is built from the
 * price's currency code and tax area, using the appender bound as single.
 */
package com.epages.index.appender;

import com.epages.index.entities.SolrFieldNames;
import com.epages.product.IProduct;
import com.epages.product.tax.Price;
import com.google.inject.name.Named;

import javax.inject.Inject;

import org.apache.solr.common.SolrInputDocument;

/**
 * Each price in the field of its currency and tax area, e.g. ListPrice_EUR.
 */
final class PriceAppender implements DocumentAppender {

    private final DocumentValueAppender appender;

    @Inject
    public PriceAppender(@Named("single") DocumentValueAppender appender) {
        this.appender = appender;
    }

    @Override
    public void append(SolrInputDocument doc, IProduct product) {
        for (Price price : product.getPrices()) {
            // Two prices with the same currency and tax area target the same field, so what
            // happens to the second one depends on the injected appender.
            appender.append(SolrFieldNames.getPriceFieldName(price.getMoney().getCurrency().getCurrencyCode(), price.getTaxArea()),
                    price.getMoney().getAmount(), doc);
        }
    }
}
