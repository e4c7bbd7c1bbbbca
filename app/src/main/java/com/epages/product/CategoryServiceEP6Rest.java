/*
 * Implements CategoryService by calling the shop's REST API through the injected
 * InvocationBuilder. Both reads go through one private getCategory, which fetches a category and
 * then post-processes it: it converts the links, optionally fetches and embeds sub-categories
 * recursively, cleans the description HTML against the shop base URI, and adds a products link to
 * non-root categories. Saving sends JSON by PUT and returns the response unprocessed.
 */
package com.epages.product;

import com.epages.commons.guid.GUID;
import com.epages.commons.html.HtmlCleaner;
import com.epages.ep6.rest.client.InvocationBuilder;
import com.epages.shop.ShopRequestContext;
import com.epages.ws.rs.Link;

import java.net.URI;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.annotation.Nullable;
import javax.inject.Inject;
import javax.ws.rs.client.Entity;
import javax.ws.rs.core.UriInfo;

import org.springframework.core.convert.converter.Converter;

final class CategoryServiceEP6Rest implements CategoryService {

    private final InvocationBuilder invocationBuilder;
    private final Converter<Link, Link> converter;
    private final UriInfo uriInfo;

    @Inject
    public CategoryServiceEP6Rest(
            InvocationBuilder invocationBuilder, Converter<Link, Link> converter, UriInfo uriInfo) {
        this.invocationBuilder = invocationBuilder;
        this.converter = converter;
        this.uriInfo = uriInfo;
    }

    @Override
    public Category getRootCategory(ShopRequestContext ctx, boolean followChildLinks) {
        // A null GUID sends the request to plain /categories, the path this class uses for the
        // root category.
        return getCategory(ctx, null, followChildLinks);
    }

    @Override
    public Category getCategory(ShopRequestContext ctx, GUID categoryGUID) {
        // Single-category reads never embed sub-categories.
        return getCategory(ctx, categoryGUID, false);
    }

    private Category getCategory(ShopRequestContext ctx, @Nullable GUID categoryGUID, boolean followChildLinks) {
        // For example, a GUID whose value is abc gives /categories/abc, and null gives
        // /categories.
        String path = "/categories" + (categoryGUID != null ? "/" + categoryGUID.getValue() : "");
        Category category = invocationBuilder.shopId(ctx.getShopPublicId()).path(path).queryParams(ctx.getParams()).build().get(Category.class);
        return postProcessCategories(ctx, category, followChildLinks);
    }

    private Category postProcessCategories(ShopRequestContext ctx, Category category, boolean followLinks) {
        // A null response body fails here with NullPointerException before any link conversion.
        Objects.requireNonNull(category);
        convertLinks(category);
        if (followLinks) {
            // Each sub-category is itself fetched with followChildLinks true, so the whole subtree
            // is loaded with one request per category.
            getSubCategories(ctx, category);
        }
        cleanupHtml(category, ctx.getShopBaseUri());
        if (!category.isRoot()) {
            category.add(getProductLink(ctx, category));
        }
        return category;
    }

    private void getSubCategories(ShopRequestContext ctx, Category category) {
        final List<Link> subCategories = category.getSubCategories();
        final List<Category> embedded = subCategories.stream().map(link -> {
            // The id is the href's last path segment, so an href ending in /categories/abc yields
            // GUID abc. These hrefs are already converted because convertLinks ran first.
            GUID categoryGUID = new GUID(link.getHref().substring(link.getHref().lastIndexOf('/') + 1));
            return getCategory(ctx, categoryGUID, true);
        }).collect(Collectors.toList());
        category.setEmbeddedSubCategories(embedded);
    }

    private Link getProductLink(ShopRequestContext ctx, Category category) {
        final URI uri = uriInfo.getBaseUriBuilder()
                .path(ProductResource.class)
                .queryParam("categoryId", category.getGuidAsString())
                .build(ctx.getShopPublicId());
        return new Link(uri.toString(), "products");
    }

    private static void cleanupHtml(Category category, String baseUri) {
        category.setDescription(HtmlCleaner.cleanHtml(category.getDescription(), baseUri));
    }

    private void convertLinks(Category result) {
        result.setSubCategories(result.getSubCategories().stream().map(link -> converter.convert(link)).collect(Collectors.toList()));
        result.setParent(converter.convert(result.getParent()));
    }

    @Override
    public Category save(ShopRequestContext reqCtx, Category category) {
        // The URL id is taken from the body's guid. The response is returned as received, with no
        // link conversion or HTML cleanup.
        return invocationBuilder.shopId(reqCtx.getShopPublicId()).path("/categories/" + category.guid().getValue()).queryParams(reqCtx.getParams()).build()
                .buildPut(Entity.json(category)).invoke(Category.class);

    }
}
