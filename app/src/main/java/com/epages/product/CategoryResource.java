/*
 * Exposes a shop's categories over REST: GET returns the root category wrapped in a list or one
 * category by id, and PUT saves a category. Each handler builds a request context from the shop id
 * and the locale query parameter, then delegates to the injected CategoryService and returns its
 * result with status 200. Reading is open to the class-level roles, while saving has its own role.
 */
package com.epages.product;

import com.epages.commons.guid.GUID;
import com.epages.oauth1.OAuth1ShopIdAuthorization;
import com.epages.shop.ShopRequestContext;
import com.epages.shop.ShopRequestContextService;
import com.google.common.base.Preconditions;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import javax.annotation.security.RolesAllowed;
import javax.inject.Inject;
import javax.validation.constraints.NotNull;
import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Response;

@Path("shops/{shopId}/categories")
@RolesAllowed({"sf", "products_read"})
@OAuth1ShopIdAuthorization
public final class CategoryResource {

    private final CategoryService service;
    private final ShopRequestContextService shopService;

    @Inject
    public CategoryResource(CategoryService service, ShopRequestContextService shopService) {
        this.service = service;
        this.shopService = shopService;
    }

    @GET
    @Produces("application/vnd.epages.v1+json, application/json")
    public Response getRootCategories(@PathParam("shopId") String shopId, @QueryParam("locale") Locale locale,
                                      @QueryParam("followChildLinks") boolean followChildLinks) {
        // A missing locale query parameter arrives here as null, and a missing followChildLinks as
        // false.
        final ShopRequestContext ctx = shopService.getBuilder(shopId)
                .requestedLocale(locale)
                .build();
        // The service yields a single root category, which is wrapped in a fixed-size one-element
        // list so the response body is a list.
        List<Category> rootCategories = Arrays.asList(service.getRootCategory(ctx, followChildLinks));

        return Response.ok(rootCategories).build();
    }

    @GET
    @Path("/{categoryId}")
    @Produces("application/vnd.epages.v1+json, application/json")
    public Response get(@PathParam("shopId") String shopId,
                        @PathParam("categoryId") GUID categoryId,
                        @QueryParam("locale") Locale locale) {
        final ShopRequestContext ctx = shopService.getBuilder(shopId)
                .requestedLocale(locale)
                .build();
        Category category = service.getCategory(ctx, categoryId);

        return Response.ok(category).build();
    }

    // The method-level RolesAllowed replaces the class-level set rather than adding to it, so
    // saving needs products_write, and sf or products_read alone do not suffice.
    @PUT
    @Path("{categoryId}")
    @Produces("application/vnd.epages.v1+json, application/json")
    @Consumes("application/json")
    @RolesAllowed("products_write")
    public Response saveCategory(@PathParam("shopId") String shopId,
                                 @PathParam("categoryId") GUID categoryId, @QueryParam("locale") Locale locale, @NotNull Category category) {
        // The save target comes from the body's guid, so it must equal the id in the URL.
        // Otherwise checkArgument throws IllegalArgumentException before the context is built or
        // anything is saved.
        Preconditions.checkArgument(categoryId.equals(category.guid()), "mismatching ids");
        ShopRequestContext ctx = shopService.getBuilder(shopId)
                .requestedLocale(locale)
                .build();
        Category savedCategory = service.save(ctx, category);

        return Response.ok(savedCategory).build();
    }

}
