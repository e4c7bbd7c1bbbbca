/*
 * Builds a separate Solr document that holds only the product's prices. Each price gets one field
 * keyed by currency, plus the tax area for gross prices, and a companion field with the _INV
 * suffix holding the negated amount. The product converter merges this document into its own.
 */
package com.epages.index.domain.solrj.doc;

import com.epages.index.entities.solrj.doc.SolrFieldNames;
import com.epages.product.IProduct;
import com.epages.product.tax.Price;
import com.epages.solrclient.document.SolrInputDocumentConverter;

import javax.annotation.Nonnull;

import org.apache.solr.common.SolrInputDocument;

public final class PriceSolrInputDocumentConverter implements SolrInputDocumentConverter<IProduct> {

    private static final int ESTIMATED_KEY_LENGTH = 40;

    @Override
    public SolrInputDocument create(@Nonnull IProduct product) {
        // prices
        SolrInputDocument doc = new SolrInputDocument();
        StringBuilder key = new StringBuilder(ESTIMATED_KEY_LENGTH);
        for (Price price : product.getPrices()) {
            // The one builder is reused for every price, so it is cleared first. For example, a
            // gross EUR price for tax area 5 gives the list-price name plus "_EUR_5", then
            // "_EUR_5_INV" for the negated amount.
            key.setLength(0);
            key.append(SolrFieldNames.LIST_PRICE.get()).append('_');
            key.append(price.getMoney().getCurrencyCode());
            if (price.isGrossPrice()) {
                key.append('_').append(price.getTaxAreaId());
            }
            // Single-valued, so if two prices produce the same key, the first amount written is
            // kept.
            ProductSolrInputDocumentConverter.addSingleValued(key.toString(), price.getAmount(), doc);
            ProductSolrInputDocumentConverter.addSingleValued(key.append(ProductSolrInputDocumentConverter.INV_SUFFIX).toString(),
                    price.getNegatedAmount(), doc);
        }
        return doc;
    }
}
