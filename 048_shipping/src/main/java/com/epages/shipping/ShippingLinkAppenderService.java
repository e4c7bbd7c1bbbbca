/*
 * Attaches hypermedia links to products: for each shipping method id on a product, it builds a URI
 * under the shipping methods resource path for the current shop and adds it to the product as a
 * "related" link. The collection entry point passes each product through the single-product
 * method, which changes products in place.
 */
package com.epages.shipping;

import com.epages.product.ProductLinkAppenderService;
import com.epages.service.api.model.Product;
import com.epages.service.api.model.Products;
import com.epages.shop.Shop;
import com.epages.ws.rs.UriInfoService;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.ws.rs.core.UriBuilder;

import org.springframework.hateoas.Link;

final class ShippingLinkAppenderService implements ProductLinkAppenderService {
    private final Provider<Shop> shopProvider;
    private final UriInfoService uriInfoService;

    @Inject
    public ShippingLinkAppenderService(UriInfoService uriInfoService, Provider<Shop> shopProvider) {
        this.shopProvider = shopProvider;
        this.uriInfoService = uriInfoService;
    }

    @Override
    public void appendLinkTo(Products products) {
        appendLinkTo(products.getProducts());
    }

    private void appendLinkTo(Iterable<Product> products) {
        for (Product product : products) {
            appendLinkTo(product);
        }
    }

    @Override
    public void appendLinkTo(Product product) {
        // A product whose shipping method list is null gets no links, and an empty list adds none.
        if (product.getShippingMethods() != null) {
            for (String shippingMethodId : product.getShippingMethods()) {
                product.addShippingMethodRestrictedTo(new Link(getShippingMethodHref(shippingMethodId), "related"));
            }
        }
    }

    private String getShippingMethodHref(String shippingMethodId) {

        UriBuilder builder = uriInfoService.getBaseUriBuilder()
                .path(ShippingMethodsResource.class)
                .path(shippingMethodId);

        // build fills the first template variable in the assembled path with the shop's public id,
        // which the provider supplies anew for each link.
        return builder.build(shopProvider.get().getPublicId()).toString();
    }
}
