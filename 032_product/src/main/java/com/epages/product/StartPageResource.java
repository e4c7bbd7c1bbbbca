/*
 * Serves the start page's product list at shops/{shopId}/start-page/products for the sf or admin
 * roles, under OAuth1ShopIdAuthorization. Query parameters are packed into a ShopRequestContext
 * and passed to the EPagesj StartPageService, which ProductPlugin binds to
 * StartPageServiceDecorator, so the returned products already carry links.
 */
package com.epages.product;

import com.epages.oauth1.OAuth1ShopIdAuthorization;
import com.epages.plugin.EPagesj;
import com.epages.service.api.StartPageService;
import com.epages.service.api.model.Products;
import com.epages.shop.ShopRequestContext;
import com.epages.shop.ShopRequestContextService;

import java.util.Currency;
import java.util.Locale;

import javax.annotation.security.RolesAllowed;
import javax.inject.Inject;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Response;

@Path("shops/{shopId}/start-page")
@RolesAllowed({"sf", "admin"})
@OAuth1ShopIdAuthorization
public final class StartPageResource {
    private final ShopRequestContextService shopService;
    private final StartPageService startPageService;

    @Inject
    public StartPageResource(@EPagesj final StartPageService startPageService, final ShopRequestContextService shopService) {
        this.startPageService = startPageService;
        this.shopService = shopService;
    }

    @GET
    @Path("products")
    @Produces("application/vnd.epages.v1+json")
    public Response getProducts(@PathParam("shopId") final String shopId,
                                  @QueryParam("page") final int page,
                                  @QueryParam("resultsPerPage") final int resultsPerPage,
                                  @QueryParam("locale") final Locale locale,
                                  @QueryParam("currency") final Currency currency,
                                  @QueryParam("q") final String query) {

        // Absent page and resultsPerPage arrive as 0 and absent locale or currency as null; all
        // are handed to the context builder as they are.
        final ShopRequestContext ctx = shopService.getBuilder(shopId)
                .requestedLocale(locale)
                .requestedCurrency(currency)
                .requestedResultsPerPage(resultsPerPage)
                .requestedPage(page)
                .build();

        // The Products object is returned as the body with status 200.
        final Products products = startPageService.getProducts(ctx);
        return Response.ok(products).build();
    }

}
