/*
 * Builds the "custom-attributes" link for a product, pointing at
 * ProductResource.getCustomAttributes for the current shop's public id.
 */
package com.epages.product;

import com.epages.commons.guid.GUID;
import com.epages.shop.Shop;
import com.epages.ws.rs.UriInfoService;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.ws.rs.core.UriBuilder;

import org.springframework.hateoas.Link;

final class CustomAttributeLinkServiceImpl implements CustomAttributeLinkService {
    private final Provider<Shop> shopProvider;
    private final UriInfoService uriInfoService;

    @Inject
    public CustomAttributeLinkServiceImpl(final UriInfoService uriInfoService, final Provider<Shop> shopProvider) {
        this.shopProvider = shopProvider;
        this.uriInfoService = uriInfoService;
    }

    @Override
    public Link get(final GUID productGuid) {
        return new Link(getProductHref(productGuid), "custom-attributes");
    }

    private String getProductHref(final GUID productGuid) {
        // The class path gives shops/{shopId}/products and the method path adds
        // {productId}/custom-attributes, so build takes the shop public id first and the product
        // GUID second; shop S1 yields <base>/shops/S1/products/<guid>/custom-attributes.
        final UriBuilder builder = uriInfoService.getBaseUriBuilder().path(ProductResource.class)
                .path(ProductResource.class, "getCustomAttributes");
        return builder.build(shopProvider.get().getPublicId(), productGuid).toString();
    }

}
