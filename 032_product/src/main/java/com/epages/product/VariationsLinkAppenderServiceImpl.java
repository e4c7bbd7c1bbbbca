/*
 * Adds a "variations" link to products. A variant gets the link of its master, a master with
 * variation IDs gets its own, and any other product gets none.
 */
package com.epages.product;

import com.epages.service.api.model.Product;
import com.epages.service.api.model.Products;

import javax.inject.Inject;

/**
 * Appends the variations rel link from the current product.
 * 
 */
final class VariationsLinkAppenderServiceImpl implements ProductLinkAppenderService {

    private final VariationsLinkService variationsLinkService;

    /**
     * Creates new variations link appender.
     * 
     * @param variationsLinkService the variations product link service
     */
    @Inject
    public VariationsLinkAppenderServiceImpl(VariationsLinkService variationsLinkService) {
        this.variationsLinkService = variationsLinkService;
    }

    @Override
    public void appendLinkTo(Products products) {
        // The Products overload applies the single-product rule to each entry.
        appendLinkTo(products.getProducts());
    }

    private void appendLinkTo(Iterable<Product> products) {
        for (Product product : products) {
            appendLinkTo(product);
        }

    }

    @Override
    public void appendLinkTo(Product product) {
        // The master check comes first, so a product that has a master and also variation IDs
        // links to its master.
        if (product.getMaster() != null) {
            product.addLink(variationsLinkService.get(product.getMaster()));
        } else if (!product.getVariationIds().isEmpty()) {
            product.addLink(variationsLinkService.get(product.getProductId()));
        }
    }
}
