/*
 * Serves GET shops/{shopId}/currencies to callers with the sf or admin role who also pass the
 * shop-id OAuth1 check. It hands the shop id to CurrenciesService and returns 200 with the result
 * as the vendor v1 JSON type.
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

@Path("shops/{shopId}/currencies")
@RolesAllowed({ "sf", "admin" })
@OAuth1ShopIdAuthorization
public final class CurrenciesResource {

    private final CurrenciesService currenciesService;

    @Inject
    public CurrenciesResource(CurrenciesService currenciesService) { // NOPMD
        this.currenciesService = currenciesService;
    }

    @GET
    @Produces("application/vnd.epages.v1+json")
    public Response get(@PathParam("shopId")String shopId) {
        // Failures from the service, such as WebApplicationClientException, propagate and are not
        // caught here.
        ShopCurrencies shopCurrencies = currenciesService.getCurrencies(shopId);
        return Response.ok(shopCurrencies).build();
    }
}
