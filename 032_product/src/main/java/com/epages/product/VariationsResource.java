package com.epages.product;

import com.epages.commons.guid.GUID;
import com.epages.oauth1.OAuth1ShopIdAuthorization;
import com.epages.plugin.EPagesj;
import com.epages.service.api.VariationService;
import com.epages.service.api.model.Variations;
import com.epages.shop.ShopRequestContext;
import com.epages.shop.ShopRequestContextService;

import java.util.Locale;

import javax.annotation.security.RolesAllowed;
import javax.inject.Inject;
import javax.ws.rs.DefaultValue;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Response;

/**
 * Rest-resource for the variations of a master product.
 */

@Path("shops/{shopId}/products/{productId}/variations")
@RolesAllowed({ "sf", "admin" })
@OAuth1ShopIdAuthorization
public final class VariationsResource {

    private final ShopRequestContextService shopService;
    private final VariationService productVariationService;

    /**
     * Creates a new resource for product variations.
     * 
     * @param variationService the variation service
     * @param shopService for building up a shop
     */
    @Inject
    public VariationsResource(@EPagesj VariationService variationService, ShopRequestContextService shopService) {
        this.shopService = shopService;
        this.productVariationService = variationService;
    }

    /**
     * Provides access to the variations of a master product.
     *
     * @param shopId the shop id
     * @param productId the master product id
     * @param page the page number
     * @param resultsPerPage the results per page number
     * @param locale The requested locale. Can be null if not provided.
     * @return the variations of the master product.
     */
    @GET
    @Produces("application/vnd.epages.v1+json")
    public Response getVariations(@PathParam(value = "shopId") String shopId, @PathParam(value = "productId") GUID productId,
            @QueryParam(value = "page") @DefaultValue(value = "1") int page,
            @QueryParam(value = "resultsPerPage") @DefaultValue(value = "100") int resultsPerPage,
            @QueryParam(value = "locale") Locale locale) {

        // Page and results per page only pass through the context here; the paging itself happens
        // in VariationsBuilder, which expects a page of at least 1. Missing query parameters
        // default to page 1 and 100 results, and a missing locale stays null.
        ShopRequestContext ctx = shopService.getBuilder(shopId)
                .requestedLocale(locale)
                .requestedPage(page)
                .requestedResultsPerPage(resultsPerPage)
                .build();

        // In VariationServiceImpl, a product without variations raises NoSuchElementException.
        // That exception is not caught here.
        Variations variations = productVariationService.getVariations(ctx, productId);

        return Response.ok(variations).build();
    }
}
