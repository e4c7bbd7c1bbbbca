/*
 * REST endpoint that returns a product's variations for one shop, open only to the listed roles
 * and under OAuth1 shop-id authorization. Each GET builds a shop request context from the shop id,
 * the optional locale and the paging values. It then hands that context and the product GUID to
 * the variation service and wraps the result in a 200 response. Page defaults to 1 and results per
 * page to 100, with a validated maximum of 1000.
 */
package com.epages.product;

import com.epages.commons.guid.GUID;
import com.epages.oauth1.OAuth1ShopIdAuthorization;
import com.epages.shop.ShopRequestContext;
import com.epages.shop.ShopRequestContextService;

import java.util.Locale;

import javax.annotation.security.RolesAllowed;
import javax.inject.Inject;
import javax.validation.constraints.Max;
import javax.ws.rs.DefaultValue;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Response;

@Path("shops/{shopId}/products/{productId}/variations")
@RolesAllowed({"sf","products_read"})
@OAuth1ShopIdAuthorization
public final class VariationsResource {

    private final VariationService productVariationService;
    private final ShopRequestContextService shopService;

    @Inject
    public VariationsResource(final VariationService variationService, final ShopRequestContextService shopService) {
        this.shopService = shopService;
        this.productVariationService = variationService;
    }

    @GET
    @Produces("application/vnd.epages.v1+json, application/json")
    public Response getVariations(@PathParam("shopId") final String shopId, @PathParam("productId") final GUID productId,
            @QueryParam("locale") final Locale requestedLocale,
            @QueryParam("page") @DefaultValue("1") final int page,
            @QueryParam("resultsPerPage") @DefaultValue("100") @Max(1000) final int resultsPerPage) {
        // A fresh context builder is obtained for each request. The locale is null when the query
        // omits it.
        final ShopRequestContext.Builder builder = this.shopService.getBuilder(shopId);
        final ShopRequestContext ctx = builder.requestedLocale(requestedLocale)
                .requestedPage(page)
                .requestedResultsPerPage(resultsPerPage)
                .build();

        final Variations variations = this.productVariationService.getVariations(ctx, productId);
        return Response.ok(variations).build();
    }
}
