/*
 * Adds links to product lookups: get, getAll, getByIds and getByIdsNoSort delegate to the
 * unqualified ProductService, pass the result to every ProductLinkAppenderService in the injected
 * set, and return that same object. getCustomAttributes bypasses both the delegate and the
 * appenders and goes to the "ep6" service. With the ProductPlugin bindings the set holds three
 * appenders.
 */
package com.epages.product;

import com.epages.commons.guid.GUID;
import com.epages.service.api.CustomAttributes;
import com.epages.service.api.ProductService;
import com.epages.service.api.model.Product;
import com.epages.service.api.model.Products;
import com.epages.service.api.model.SortDirection;
import com.epages.shop.ShopRequestContext;

import java.util.List;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Named;

final class ProductServiceDecorator implements ProductService {
    private final ProductService delegate;
    /**
     * Only getCustomAttributes uses this delegate.
     */
    private final ProductService restDelegate;
    private final Set<ProductLinkAppenderService> linkServices;

    @Inject
    public ProductServiceDecorator(final ProductService delegate,
            final Set<ProductLinkAppenderService> linkServices,
            @Named("ep6") final ProductService restDelegate) {
        this.delegate = delegate;
        this.restDelegate = restDelegate;
        this.linkServices = linkServices;
    }

    @Override
    public Product get(final ShopRequestContext shopRequestContext, final GUID productGuid) {
        final Product product = delegate.get(shopRequestContext, productGuid);
        addLinksTo(product);
        return product;
    }

    @Override
    public Products getAll(final ShopRequestContext reqCtx, final Product.SortAttribute attribute,
            final SortDirection direction, final String query, final GUID categoryId) {
        final Products products = delegate.getAll(reqCtx, attribute, direction, query, categoryId);
        addLinksTo(products);
        return products;
    }

    @Override
    public Products getByIds(final ShopRequestContext shopRequestContext, final List<GUID> guids) {
        final Products products = delegate.getByIds(shopRequestContext, guids);
        addLinksTo(products);
        return products;
    }

    /**
     * Collections and single products go through the appenders' separate overloads; each appender
     * handles the whole Products before the next one runs.
     */
    private void addLinksTo(final Products products) {
        for (final ProductLinkAppenderService linkService : linkServices) {
            linkService.appendLinkTo(products);
        }
    }

    private void addLinksTo(final Product product) {
        for (final ProductLinkAppenderService linkService : linkServices) {
            linkService.appendLinkTo(product);
        }
    }

    @Override
    public CustomAttributes getCustomAttributes(final ShopRequestContext shopRequestContext, final GUID productGuid) {
        // Custom attributes come back without appended links.
        return restDelegate.getCustomAttributes(shopRequestContext, productGuid);
    }

    @Override
    public Products getByIdsNoSort(final ShopRequestContext reqCtx, final List<GUID> productGuids) {
        // Same linking as getByIds; only the delegate call differs.
        final Products products = delegate.getByIdsNoSort(reqCtx, productGuids);
        addLinksTo(products);
        return products;
    }
}
