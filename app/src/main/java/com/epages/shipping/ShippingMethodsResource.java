/*
 * Answers GET shops/{shopId}/shipping-methods/{shippingMethodId} for callers with role sf or
 * products_read, under the shop-id OAuth1 authorization. It builds a request context for the shop
 * and the requested locale, hands it with the id to the shipping method service, and returns the
 * result as 200 in JSON.
 */
package com.epages.shipping;

import com.epages.commons.guid.GUID;
import com.epages.oauth1.OAuth1ShopIdAuthorization;
import com.epages.shop.ShopRequestContext;
import com.epages.shop.ShopRequestContextService;

import java.util.Locale;

import javax.annotation.security.RolesAllowed;
import javax.inject.Inject;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Response;

/**
 * The shipping methods of a shop, which products link to when they are restricted to some.
 */
@Path("shops/{shopId}/shipping-methods")
@RolesAllowed({"sf", "products_read"})
@OAuth1ShopIdAuthorization
public final class ShippingMethodsResource {

    private final ShippingMethodService service;
    private final ShopRequestContextService shopService;

    @Inject
    public ShippingMethodsResource(ShippingMethodService service, ShopRequestContextService shopService) {
        this.service = service;
        this.shopService = shopService;
    }

    @GET
    @Path("{shippingMethodId}")
    @Produces("application/vnd.epages.v1+json, application/json")
    public Response get(@PathParam("shopId") String shopId,
                        @PathParam("shippingMethodId") GUID shippingMethodId,
                        @QueryParam("locale") Locale locale) {
        // The locale query parameter is optional; a missing one arrives as null and is passed to
        // the builder as such.
        final ShopRequestContext ctx = shopService.getBuilder(shopId)
                .requestedLocale(locale)
                .build();
        return Response.ok(service.get(ctx, shippingMethodId)).build();
    }
}
