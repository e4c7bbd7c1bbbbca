package com.epages.product;

import com.epages.commons.guid.GUID;
import com.epages.oauth1.OAuth1ShopIdAuthorization;
import com.epages.plugin.EPagesj;
import com.epages.service.api.CategoryService;
import com.epages.service.api.model.Category;

import java.util.Arrays;
import java.util.List;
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
 * REST Resource for querying for categories
 * <p>
 * Categories are structured in a tree.
 * </p>
 */
@Path("shops/{shopId}/categories")
@RolesAllowed({"sf", "admin"})
@OAuth1ShopIdAuthorization
public final class CategoryResource {
    private final CategoryService service;

    /**
     * Create a new CategoryResource
     *
     * @param service The service to provide categories data.
     */
    @Inject
    public CategoryResource(@EPagesj final CategoryService service) {
        // The @EPagesj binding is CategoryServiceDecorator, so every category returned here
        // already carries parent and child links.
        this.service = service;
    }

    /**
     * List all of the root categories for a given shop.
     *
     * @param shopId the public GUID Id of the shop
     * @param locale the locale of the category content.
     * @return a list of {@link Category}
     */
    @GET
    @Produces("application/vnd.epages.v1+json")
    public Response getRootCategories(@PathParam("shopId") final String shopId,
            @QueryParam("locale") final Locale locale) {
        // The service returns a single root category; it is wrapped in a one-element list so the
        // response body is a list. Arrays.asList gives a fixed-size list.
        final List<Category> rootCategories = Arrays.asList(service.getRootCategory(shopId, locale));
        return Response.ok(rootCategories).build();
    }

    /**
     * Get a specific {@link Category}
     *
     * @param shopId     the public name of the shop
     * @param categoryId guid of the category.
     * @param locale     The locale of the product. Optional.
     * @return the {@link Category}
     */
    @GET
    @Path("/{categoryId}")
    @Produces("application/vnd.epages.v1+json")
    public Response get(@PathParam("shopId") final String shopId,
            @PathParam("categoryId") final GUID categoryId, @QueryParam("locale") final Locale locale) {
        // locale is null when the query parameter is absent and is passed on unchanged.
        final Category category = service.getCategory(shopId, categoryId, locale);

        return Response.ok(category).build();
    }
}
