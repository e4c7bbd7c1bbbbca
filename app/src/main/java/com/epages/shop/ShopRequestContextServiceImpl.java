/*
 * Builds a request context builder: the shop is looked up by public id together with the host the
 * current request addressed, and the builder gets the shop's base URI from BaseUriResolver.
 */
package com.epages.shop;

import com.epages.ws.rs.UriInfoService;

import javax.inject.Inject;

/**
 * Finds the shop by public id and request host, as ShopFactory does for the request's shop.
 */
final class ShopRequestContextServiceImpl implements ShopRequestContextService {

    private final ShopService shopService;
    private final UriInfoService uriInfoService;
    private final BaseUriResolver baseUriResolver;

    @Inject
    public ShopRequestContextServiceImpl(ShopService shopService, UriInfoService uriInfoService, BaseUriResolver baseUriResolver) {
        this.shopService = shopService;
        this.uriInfoService = uriInfoService;
        this.baseUriResolver = baseUriResolver;
    }

    @Override
    public ShopRequestContext.Builder getBuilder(String shopId) {
        // The host is taken from the request's base URI, so the same shop id can resolve
        // differently depending on the host the client called.
        final Shop shop = shopService.find(shopId, uriInfoService.getBaseUriBuilder().build().getHost());
        return new ShopRequestContext.Builder(shop, baseUriResolver.get(shop));
    }
}
