/*
 * Exposes a shop's products over HTTP: listing and searching, reading one product with its custom
 * attributes, categories and lowest-price variation, creating, patching and deleting, listing
 * recent changes, and the deprecated stock-level calls. Each method builds a ShopRequestContext
 * from the shop id and whichever of locale, currency and paging it accepts. It then hands that
 * context to the read or write service and wraps the result in a Response. The resource holds no
 * state besides its three injected services.
 */
package com.epages.product;

import com.epages.commons.guid.GUID;
import com.epages.shop.PagerStartsFromOneBeanParam;
import com.epages.oauth1.OAuth1ShopIdAuthorization;
import com.epages.shop.ShopRequestContext;
import com.epages.shop.ShopRequestContextService;
import com.epages.ws.rs.PageEP6;
import com.epages.ws.rs.ResourceSupport;
import com.epages.ws.rs.patch.JsonPatch;
import com.epages.ws.rs.patch.PATCH;

import java.net.URI;
import java.time.LocalDateTime;
import java.util.Currency;
import java.util.List;
import java.util.Locale;

import javax.annotation.security.RolesAllowed;
import javax.inject.Inject;
import javax.validation.constraints.Size;
import javax.ws.rs.BeanParam;
import javax.ws.rs.DELETE;
import javax.ws.rs.DefaultValue;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.UriBuilder;

/**
 * Every endpoint is scoped to one shop. Read access needs role sf or products_read. Write
 * endpoints replace this with products_write.
 */
@Path("shops/{shopId}/products")
@RolesAllowed({"sf", "products_read"})
@OAuth1ShopIdAuthorization
public final class ProductResource {

    // Turns the path's shopId into a context builder, and every endpoint starts from it.
    @Inject
    private ShopRequestContextService shopService;

    // Answers the GET endpoints except the stock level, which goes to the write service.
    @Inject
    private ProductReadService productReadService;

    // Answers create, patch, delete and both stock-level endpoints.
    @Inject
    private ProductWriteService productWriteService;

    // Absent locale and currency arrive as null and go to the builder unchanged. A sort or
    // direction value that is not an exact constant name fails JAX-RS conversion, so the request
    // is rejected before this method runs. The @Size constraint caps the id list at 12.
    @GET
    @Produces("application/vnd.epages.v1+json, application/json")
    public Response getAll(
            @PathParam("shopId") String shopId,
            @Size(max = 12) @QueryParam("id") List<GUID> guids,
            @QueryParam("categoryId") GUID categoryId,
            @QueryParam("locale") Locale locale,
            @QueryParam("currency") Currency currency,
            @BeanParam PagerStartsFromOneBeanParam pager,
            @QueryParam("q") String query,
            @DefaultValue("name") @QueryParam("sort") ProductApi.SortAttribute sort,
            @DefaultValue("asc") @QueryParam("direction") SortDirection direction) {

        final ShopRequestContext.Builder ctxBuilder = shopService.getBuilder(shopId)
                .requestedLocale(locale)
                .requestedCurrency(currency);
        final PageEP6<ProductApi> products;
        // With ids, the request goes straight to the product endpoint; paging, sort, query and
        // category are ignored. Without ids, it becomes a search. An absent "id" parameter arrives
        // as an empty list.
        if (!guids.isEmpty()) {
            // For example, ?id=a&id=b&page=3 returns just the products a and b, and page=3 has no
            // effect.
            products = productReadService.getByIds(ctxBuilder.build(), guids);
        } else {
            // The pager values reach the context only on the search path.
            products = productReadService.getAll(ctxBuilder
                    .requestedResultsPerPage(pager.getResultsPerPage())
                    .requestedPage(pager.getPageIndex())
                    .build(), sort, direction, query, categoryId);
        }
        
        return Response.ok(products).build();
    }

    // The body is taken as a raw template, and the created product comes back with status 201 and
    // a Location header. JAX-RS resolves that relative URI against the application's base URI.
    @POST
    @Produces("application/vnd.epages.v1+json, application/json")
    @RolesAllowed({"products_write"})
    public Response create(
            ProductTemplate productTemplate,
            @PathParam("shopId") String shopId,
            @QueryParam("locale") Locale locale,
            @QueryParam("currency") Currency currency) {

        final ShopRequestContext shopRequestContext = shopService.getBuilder(shopId)
                .requestedLocale(locale)
                .requestedCurrency(currency)
                .build();

        // A null product id here would throw a NullPointerException while the location is built,
        // so a created product must carry an id.
        final ProductApi createdProduct = productWriteService.create(shopRequestContext, productTemplate);
        // The resource path template is filled with shopId, and the new product id is appended,
        // giving shops/{shopId}/products/{id}.
        final URI location = UriBuilder.fromResource(ProductResource.class)
                .path(createdProduct.getProductId().getValue())
                .build(shopId);

        // For shopId s1 and a new product id p9, the header is the base URI followed by
        // shops/s1/products/p9.
        return Response.created(location).entity(createdProduct).build();

    }

    @GET
    @Path("{productId}")
    @Produces("application/vnd.epages.v1+json, application/json")
    public Response get(
            @PathParam("shopId") String shopId,
            @PathParam("productId") GUID productId,
            @QueryParam("locale") Locale locale,
            @QueryParam("currency") Currency currency) {

        final ShopRequestContext shopRequestContext = shopService.getBuilder(shopId)
                .requestedLocale(locale)
                .requestedCurrency(currency)
                .build();
        // The product is returned with status 200, in whatever form the read service builds for
        // this context.
        final ProductApi product = productReadService.get(shopRequestContext, productId);

        return Response.ok(product).build();
    }

    // changedAfter is optional. Without it the service looks back seven days. Only holders of
    // products_write may list changes.
    @GET
    @Path("updated/{productProperty}")
    @Produces("application/vnd.epages.v1+json, application/json")
    @RolesAllowed({"products_write"})
    public Response getAllUpdated(
			@PathParam("shopId") String shopId,
			@PathParam("productProperty") LastChangedProductProperty productProperty,
			@QueryParam("changedAfter") LocalDateTime changedAfter,
			@QueryParam("locale") Locale locale,
			@QueryParam("currency") Currency currency,
            @BeanParam PagerStartsFromOneBeanParam pager) {


        // Paging is passed through so the backend returns one page of changes.
        final ShopRequestContext shopRequestContext = shopService.getBuilder(shopId)
                .requestedLocale(locale)
                .requestedCurrency(currency)
                .requestedResultsPerPage(pager.getResultsPerPage())
                .requestedPage(pager.getPageIndex())
                .build();

        // The page holds UpdatedProduct entries rather than ProductApi. A productProperty that
        // names no LastChangedProductProperty constant fails path conversion, so JAX-RS answers
        // 404 before this method runs.
        final PageEP6<UpdatedProduct> products = productReadService.getUpdated(shopRequestContext, productProperty, changedAfter);
        return Response.ok().entity(products).build();
    }

    // The JSON Patch document goes to the write service unchanged. The product it returns is sent
    // back with status 200. Locale and currency enter the context the same way they do for reads.
    @PATCH
    @Path("{productId}")
    @Produces("application/vnd.epages.v1+json, application/json")
    @RolesAllowed({"products_write"})
    public Response patch(
            JsonPatch jsonPatch,
            @PathParam("shopId") String shopId,
            @PathParam("productId") GUID productId,
            @QueryParam("locale") Locale locale,
            @QueryParam("currency") Currency currency) {

        final ShopRequestContext shopRequestContext = shopService.getBuilder(shopId)
                .requestedLocale(locale)
                .requestedCurrency(currency)
                .build();

        final ProductApi patchedProduct = productWriteService.patch(shopRequestContext, productId, jsonPatch);

        return Response.ok(patchedProduct).build();

    }

    @DELETE
    @Path("{productId}")
    @RolesAllowed({"products_write"})
    public Response delete(
            @PathParam("shopId") String shopId,
            @PathParam("productId") GUID productId) {

        // Deleting needs no locale or currency, so the context carries the shop only.
        final ShopRequestContext shopRequestContext = shopService.getBuilder(shopId).build();
        // Any exception from the write service propagates, so the 204 below is sent only once the
        // delete has returned normally.
        productWriteService.delete(shopRequestContext, productId);
        // Sends 204 with no body.
        return Response.noContent().build();
    }

    @GET
    @Path("{productId}/custom-attributes")
    @Produces("application/vnd.epages.v1+json, application/json")
    public Response getCustomAttributes(
            @PathParam("shopId") String shopId,
            @PathParam("productId") GUID productId,
            @QueryParam("locale") Locale locale) {
        // Custom attributes depend on locale only; no currency is taken.
        final ShopRequestContext.Builder ctxBuilder = shopService.getBuilder(shopId)
                .requestedLocale(locale);
        final CustomAttributes entities = productReadService.getCustomAttributes(ctxBuilder.build(), productId);
        return Response.ok(entities).build();
    }
    
    @GET
    @Path("{productId}/lowest-price")
    @Produces("application/vnd.epages.v1+json, application/json")
    public Response getLowestPriceVariation(
            @PathParam("shopId") String shopId,
            @PathParam("productId") GUID productId,
            @QueryParam("currency") Currency currency,
            @QueryParam("locale") Locale locale) {
        // The lowest price depends on currency as well as locale.
        final ShopRequestContext ctx = shopService.getBuilder(shopId)
        		.requestedCurrency(currency)
        		.requestedLocale(locale)
                .build();
        // Returns the single SimpleVariation that the read service yields for this product, with
        // status 200. Its data fields pass through as the backend sent them.
        final SimpleVariation entity = productReadService.getLowestPriceVariation(ctx, productId);
        return Response.ok(entity).build();
    }

    @GET
    @Path("{productId}/categories")
    @Produces("application/vnd.epages.v1+json, application/json")
    public Response getCategories(
            @PathParam("shopId") String shopId,
            @PathParam("productId") GUID productId,
            @QueryParam("locale") Locale locale) {
        final ShopRequestContext.Builder ctxBuilder = shopService.getBuilder(shopId)
                .requestedLocale(locale);
        // The categories reach the client as the ResourceSupport object the read service returns.
        final ResourceSupport entities = productReadService.getProductCategories(ctxBuilder.build(), productId);
        return Response.ok(entities).build();
    }

    // Reads the stock level out of the full product details. It relies on products_write so that
    // the read service returns the details view.
    @Deprecated
    @GET
    @Path("{productId}/stock-level")
    @Produces("application/vnd.epages.v1+json, application/json")
    @RolesAllowed({"products_write"})
    public Response getStocklevel(
            @PathParam("shopId") String shopId,
            @PathParam("productId") GUID productId) {

        // This endpoint takes no locale, currency or paging, so the context carries only the shop.
        final ShopRequestContext ctx = shopService.getBuilder(shopId).build();
        final StockLevel entity = productWriteService.getStockLevel(ctx, productId);
        return Response.ok(entity).build();
    }

    // Implemented as a JSON Patch on the product; see ProductWriteServiceEP6.updateStockLevel.
    @Deprecated
    @PUT
    @Path("{productId}/stock-level")
    @Produces("application/vnd.epages.v1+json, application/json")
    @RolesAllowed({"products_write"})
    public Response updateStocklevel(
            StockLevelUpdate stockLevelUpdate,
            @PathParam("shopId") String shopId,
            @PathParam("productId") GUID productId) {
        final ShopRequestContext ctx = shopService.getBuilder(shopId).build();
        // The response carries the resulting stock level, not the whole product.
        final StockLevel entity = productWriteService.updateStockLevel(ctx, productId, stockLevelUpdate);
        return Response.ok(entity).build();
    }
}
