package com.epages.product;

import com.epages.commons.guid.GUID;
import com.epages.oauth1.OAuth1ShopIdAuthorization;
import com.epages.plugin.EPagesj;
import com.epages.service.api.CustomAttributes;
import com.epages.service.api.ProductService;
import com.epages.service.api.model.Product;
import com.epages.service.api.model.Products;
import com.epages.service.api.model.SortDirection;
import com.epages.shop.ShopRequestContext;
import com.epages.shop.ShopRequestContextService;

import java.util.Currency;
import java.util.List;
import java.util.Locale;

import javax.annotation.security.RolesAllowed;
import javax.inject.Inject;
import javax.validation.constraints.Size;
import javax.ws.rs.DefaultValue;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Response;

/**
 * REST Resource for querying for products
 */
@Path("shops/{shopId}/products")
@RolesAllowed({"sf", "admin"})
@OAuth1ShopIdAuthorization
public final class ProductResource {

    private final ShopRequestContextService shopService;
    private final ProductService productService;

    /**
     * Create a new ProductResource.
     *
     * @param productService The service to provide products data.
     * @param shopService    The service to get a shop object.
     */
    @Inject
    public ProductResource(@EPagesj final ProductService productService,
            final ShopRequestContextService shopService) {
        this.productService = productService;
        this.shopService = shopService;
    }

    /**
     * List all of the products for a given shop.
     *
     * @param shopId         the public GUID Id of the shop
     * @param productIds     List of product ids. Optional.
     * @param categoryId     the category id.
     * @param locale         The locale of the product.
     * @param page           The current page in the list of pages. Optional.
     * @param resultsPerPage The number of results to display per page. Optional.
     * @param query          Search query parameter. Optional.
     * @param sort           The field on to sort the products. Optional.
     * @param direction      Sort direction. Optional defaults to ascending.
     * @return a list of {@link com.epages.service.api.model.Product}
     */
    @GET
    @Produces("application/vnd.epages.v1+json")
    public Response getAll(@PathParam("shopId") final String shopId,
            @Size(max = 12) @QueryParam(value = "id") final List<GUID> productIds,
            @QueryParam("categoryId") final GUID categoryId,
            @QueryParam("locale") final Locale locale,
            @QueryParam("currency") final Currency currency,
            @QueryParam("page") final int page,
            @QueryParam("resultsPerPage") final int resultsPerPage,
            @QueryParam("q") final String query,
            @DefaultValue("name") @QueryParam("sort") final Product.SortAttribute sort,
            @DefaultValue("asc") @QueryParam("direction") final SortDirection direction) {
        // locale and currency are null when their query parameters are absent and are passed to
        // the builder as they are.
        ShopRequestContext.Builder ctxBuilder = shopService.getBuilder(shopId)
                .requestedLocale(locale)
                .requestedCurrency(currency);

        Products products = null;
        // A List query parameter is an empty list when no id is given, never null. The @Size limit
        // allows at most 12 ids.
        if (productIds.isEmpty()) {
            // Paging applies only to the listing branch. page and resultsPerPage are primitive
            // ints, so a missing parameter arrives as 0.
            ctxBuilder.requestedResultsPerPage(resultsPerPage)
                    .requestedPage(page);

            products = productService.getAll(ctxBuilder.build(), sort, direction, query, categoryId);
        } else {
            // When ids are given, page, resultsPerPage, q, categoryId, sort and direction are all
            // ignored.
            products = productService.getByIds(ctxBuilder.build(), productIds);
        }

        return Response.ok(products).build();
    }

    /**
     * Get a specific {@link com.epages.service.api.model.Product}
     *
     * @param shopId    the public name of the shop
     * @param productId GUID of the product.
     * @param locale    The locale of the product. Optional.
     * @param currency  The currency of the product. Optional.
     * @return the product
     */
    @GET
    @Path("{productId}")
    @Produces("application/vnd.epages.v1+json")
    public Response get(@PathParam("shopId") final String shopId,
            @PathParam("productId") final GUID productId, @QueryParam("locale") final Locale locale,
            @QueryParam("currency") final Currency currency) {

        // A single product needs no paging, so only locale and currency go into the context.
        final ShopRequestContext shopRequestContext = shopService.getBuilder(shopId)
                .requestedLocale(locale)
                .requestedCurrency(currency)
                .build();
        final Product product = productService.get(shopRequestContext, productId);

        return Response.ok(product).build();
    }

    // CustomAttributeLinkServiceImpl resolves this method's @Path by the name
    // "getCustomAttributes", so renaming it breaks the custom-attributes links.
    @GET
    @Path("{productId}/custom-attributes")
    @Produces("application/vnd.epages.v1+json")
    public Response getCustomAttributes(
            @PathParam("shopId") final String shopId,
            @PathParam("productId") final GUID productId,
            @QueryParam("locale") final Locale locale
    ) {

        final ShopRequestContext.Builder ctxBuilder = shopService.getBuilder(shopId)
                .requestedLocale(locale);

        // Currency is not part of this request context. ProductServiceDecorator forwards this call
        // to the "ep6" service and appends no links.
        final CustomAttributes entities = productService.getCustomAttributes(ctxBuilder.build(), productId);
        return Response.ok(entities).build();
    }

}
