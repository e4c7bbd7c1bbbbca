/*
 * Serves GET shops/{shopId}/locales to callers with the sf or admin role who also pass the shop-id
 * OAuth1 check. It asks LocalesService for the shop's locales and returns them with status 200 as
 * the vendor v1 JSON type.
 */
package com.epages.shop;

import com.epages.oauth1.OAuth1ShopIdAuthorization;

import javax.annotation.security.RolesAllowed;
import javax.inject.Inject;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Response;

@Path("shops/{shopId}/locales")
@RolesAllowed({ "sf", "admin" })
@OAuth1ShopIdAuthorization
public final class LocalesResource {

    private final LocalesService localesService;

    @Inject
    public LocalesResource(LocalesService localesService) { // NOPMD
        this.localesService = localesService;
    }

    @GET
    @Produces("application/vnd.epages.v1+json")
    public Response get(@PathParam("shopId")String shopId) {
        ShopLocales shopLocales = localesService.getLocales(shopId);
        return Response.ok(shopLocales).build();
    }
}
