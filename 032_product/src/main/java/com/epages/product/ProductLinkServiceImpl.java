/*
 * Builds a link with rel "product" pointing at the ProductResource item path for the current
 * shop's public id.
 */
package com.epages.product;

import com.epages.commons.guid.GUID;
import com.epages.shop.Shop;
import com.epages.ws.rs.UriInfoService;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.ws.rs.core.UriBuilder;

import org.springframework.hateoas.Link;

final class ProductLinkServiceImpl implements ProductLinkService {
    private final Provider<Shop> shopProvider;
    private final UriInfoService uriInfoService;

    @Inject
    public ProductLinkServiceImpl(final UriInfoService uriInfoService, final Provider<Shop> shopProvider) {
        this.shopProvider = shopProvider;
        this.uriInfoService = uriInfoService;
    }

    @Override
    public Link get(final GUID productGuid) {
        return new Link(getProductHref(productGuid), "product");
    }

    private String getProductHref(final GUID productGuid) {
        // The GUID value is appended as a literal segment, so only {shopId} remains for build to
        // fill; shop S1 and GUID value G give <base>/shops/S1/products/G.
        final UriBuilder builder = uriInfoService.getBaseUriBuilder().path(ProductResource.class)
                .path(productGuid.getValue());
        return builder.build(shopProvider.get().getPublicId()).toString();
    }

}
