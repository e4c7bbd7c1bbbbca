package com.epages.product;

import com.epages.commons.guid.GUID;
import com.epages.shop.Shop;
import com.epages.ws.rs.UriInfoService;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.ws.rs.core.UriBuilder;

import org.springframework.hateoas.Link;

/**
 * Implementation for {@link VariationsLinkService}.
 * 
 */
final class VariationsLinkServiceImpl implements VariationsLinkService {

    private final Provider<Shop> shopProvider;
    private final UriInfoService uriInfoService;

    /**
     * Creates a new link creator service with its dependencies.
     * 
     * @param uriInfoService the uri information service
     * @param shopProvider the shop provider
     */
    @Inject
    public VariationsLinkServiceImpl(UriInfoService uriInfoService, Provider<Shop> shopProvider) {
        this.shopProvider = shopProvider;
        this.uriInfoService = uriInfoService;
    }

    @Override
    public Link get(GUID productGuid) {
        return new Link(getProductHref(productGuid), "variations");
    }

    /**
     * The path comes from the VariationsResource template, whose parameters are filled in order of
     * appearance: the shop's public id for {shopId}, then the product GUID for {productId}.
     * Swapping the build arguments swaps them in the URI. The shop is looked up on each call.
     */
    private String getProductHref(GUID productGuid) {
        UriBuilder builder = uriInfoService.getBaseUriBuilder().path(VariationsResource.class);
        return builder.build(shopProvider.get().getPublicId(), productGuid).toString();
    }
}
