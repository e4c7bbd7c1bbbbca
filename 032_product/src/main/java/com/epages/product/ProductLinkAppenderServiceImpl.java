/*
 * Adds a self link to products, taking the link from the unqualified ProductLinkService binding
 * and changing its rel.
 */
package com.epages.product;

import com.epages.service.api.model.Product;
import com.epages.service.api.model.Products;

import javax.inject.Inject;

final class ProductLinkAppenderServiceImpl implements ProductLinkAppenderService {
    private final ProductLinkService productLinkService;

    @Inject
    public ProductLinkAppenderServiceImpl(final ProductLinkService productLinkService) {
        this.productLinkService = productLinkService;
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
        // withSelfRel gives a copy of the link with rel "self", so the "product" rel from
        // ProductLinkServiceImpl is not what gets added.
        product.addLink(productLinkService.get(product.getProductId()).withSelfRel());
    }
}
