/*
 * Adds a "custom-attributes" link to products, one at a time or to each product in a Products
 * collection, asking CustomAttributeLinkService for the link keyed by the product's GUID.
 */
package com.epages.product;

import com.epages.service.api.model.Product;
import com.epages.service.api.model.Products;

import javax.inject.Inject;

final class CustomAttributeLinkAppenderServiceImpl implements ProductLinkAppenderService {
    private final CustomAttributeLinkService customAttributeLinkService;

    @Inject
    public CustomAttributeLinkAppenderServiceImpl(final CustomAttributeLinkService customAttributeLinkService) {
        this.customAttributeLinkService = customAttributeLinkService;
    }

    @Override
    public void appendLinkTo(final Products products) {
        appendLinkTo(products.getProducts());
    }

    private void appendLinkTo(final Iterable<Product> products) {
        for (final Product product : products) {
            appendLinkTo(product);
        }
    }

    @Override
    public void appendLinkTo(final Product product) {
        // The rel stays "custom-attributes" as built by the link service.
        product.addLink(customAttributeLinkService.get(product.getProductId()));
    }
}
