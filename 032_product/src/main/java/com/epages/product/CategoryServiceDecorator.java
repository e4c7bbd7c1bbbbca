/*
 * Wraps another CategoryService and adds links to what it returns: each lookup is delegated first,
 * then every registered CategoryLinkService mutates the same Category object, and that object is
 * returned.
 */
package com.epages.product;

import com.epages.commons.guid.GUID;
import com.epages.service.api.CategoryService;
import com.epages.service.api.model.Category;

import java.util.Locale;
import java.util.Set;

import javax.inject.Inject;

final class CategoryServiceDecorator implements CategoryService {
    private final CategoryService delegate;
    private final Set<CategoryLinkService> linkServices;

    @Inject
    public CategoryServiceDecorator(final CategoryService delegate, final Set<CategoryLinkService> linkServices) {
        this.delegate = delegate;
        this.linkServices = linkServices;
    }

    @Override
    public Category getRootCategory(final String shopId, final Locale locale) {
        final Category rootCategory = delegate.getRootCategory(shopId, locale);
        addLinksTo(rootCategory);
        return rootCategory;
    }

    @Override
    public Category getCategory(final String shopId, final GUID categoryGUID, final Locale lang) {
        final Category category = delegate.getCategory(shopId, categoryGUID, lang);
        addLinksTo(category);
        return category;
    }

    /**
     * Link services run in the injected set's iteration order and all write to the one instance;
     * with an empty set the category is returned unchanged.
     */
    private void addLinksTo(final Category category) {
        for (final CategoryLinkService linkService : linkServices) {
            linkService.addLinkTo(category);
        }
    }
}
