/*
 * Adds links to start-page products: the delegate's Products result is passed to every
 * ProductLinkAppenderService in the injected set and then returned as the same object.
 */
package com.epages.product;

import com.epages.service.api.StartPageService;
import com.epages.service.api.model.Products;
import com.epages.shop.ShopRequestContext;

import java.util.Set;

import javax.inject.Inject;

final class StartPageServiceDecorator implements StartPageService {
    private final StartPageService delegate;
    private final Set<ProductLinkAppenderService> linkServices;

    @Inject
    public StartPageServiceDecorator(final StartPageService delegate, final Set<ProductLinkAppenderService> linkServices) {
        this.delegate = delegate;
        this.linkServices = linkServices;
    }

    @Override
    public Products getProducts(final ShopRequestContext reqCtx) {
        final Products products = delegate.getProducts(reqCtx);
        addLinksTo(products);
        return products;
    }

    /**
     * Only the collection overload of each appender is used; an empty set leaves the products
     * unchanged.
     */
    private void addLinksTo(final Products products) {
        for (final ProductLinkAppenderService linkService : linkServices) {
            linkService.appendLinkTo(products);
        }
    }
}
