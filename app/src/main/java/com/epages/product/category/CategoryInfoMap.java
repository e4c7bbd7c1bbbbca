package com.epages.product.category;

import com.epages.commons.guid.GUID;

import java.util.Collection;
import java.util.List;
import java.util.Locale;

/**
 * The categories of a shop by id.
 */
public interface CategoryInfoMap {

    Category get(int id);

    Category getParent(Category category);

    /**
     * The categories from the top level down to the category, without the root; empty for an
     * unknown id.
     */
    List<Category> getPath(int id);

    /**
     * The path's depth and ids, e.g. "2/10/11" for category 11 below top-level category 10.
     */
    String getPathAsBreadCrumb(int id);

    Collection<Category> getCategories();

    /**
     * The category with this GUID; NoSuchElementException for an unknown one.
     */
    default Category getFromGUID(GUID guid) {
        return getCategories().stream().filter(category -> guid.equals(category.getGuid())).findFirst().get();
    }

    /**
     * The category of an id in text form, as Solr facets and search filters give it.
     */
    default Category get(String id) {
        return get(Integer.parseInt(id));
    }

    /**
     * The category's name in the locale's language; null for an unknown category or a missing name.
     */
    default String getDisplayName(String id, Locale locale) {
        Category category = get(id);
        return category == null ? null : category.getDisplayName(locale);
    }
}
