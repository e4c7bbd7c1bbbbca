/*
 * Fills in a category's navigation links from the summaries it already holds: one "child" link per
 * sub-category summary and one "parent" link from the parent summary. Each link targets the
 * CategoryResource item path for the current shop, carries the summary's name as title and a JSON
 * media type. The shop is resolved through the provider when links are built, not at construction.
 */
package com.epages.product;

import com.epages.service.api.model.Category;
import com.epages.service.api.model.CategoryInfo;
import com.epages.shop.Shop;
import com.epages.ws.rs.UriInfoService;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.ws.rs.core.Link;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.UriBuilder;

final class CategoryLinkServiceImpl implements CategoryLinkService {
    private final UriInfoService uriInfo;
    private final Provider<Shop> shopProvider;

    @Inject
    public CategoryLinkServiceImpl(final UriInfoService uriInfo, final Provider<Shop> shopProvider) {
        this.uriInfo = uriInfo;
        this.shopProvider = shopProvider;
    }

    @Override
    public void addLinkTo(final Category category) {
        // Each setter is only called when its summary is present, so a category without a parent
        // summary gets no parent link set here.
        if (category.getSubCategoriesInfo() != null) {
            addSubCategoriesLinksTo(category);
        }

        if (category.getParentInfo() != null) {
            addParentLinkTo(category);
        }
    }

    private void addParentLinkTo(final Category category) {
        category.setParent(createLink(uriInfo.getBaseUriBuilder(),
                shopProvider.get().getPublicId(),
                category.getParentInfo(),
                "parent"));
    }

    private void addSubCategoriesLinksTo(final Category category) {
        // An empty summary list still sets an empty child list; links keep the summaries'
        // iteration order.
        final List<Link> links = new ArrayList<>();
        for (final CategoryInfo categoryInfo : category.getSubCategoriesInfo()) {
            links.add(createLink(uriInfo.getBaseUriBuilder(),
                    shopProvider.get().getPublicId(),
                    categoryInfo,
                    "child"));
        }
        category.setSubCategories(links);
    }

    private Link createLink(final UriBuilder uriBuilder, final String shopId,
            final CategoryInfo categoryInfo, final String relation) {
        // A base builder is fetched per link because UriBuilder.path appends to the builder it is
        // called on; build fills the {shopId} template from CategoryResource. Shop id S1 and GUID
        // value G give <base>/shops/S1/categories/G.
        final URI uri = uriBuilder.path(CategoryResource.class)
                .path(categoryInfo.getGuid().getValue())
                .build(shopId);
        return Link.fromUri(uri)
                .title(categoryInfo.getName())
                .type(MediaType.APPLICATION_JSON)
                .rel(relation)
                .build();
    }
}
