/*
 * Indexes categories by object id and answers lookups, parents and paths from that index. getPath
 * follows parent ids upward from a category, stops before the root and reverses the result.
 * getPathAsBreadCrumb formats that path as a depth followed by the ids.
 */
package com.epages.product.category;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CategoryInfoMapImpl implements CategoryInfoMap {

    private final Map<Integer, Category> categories = new LinkedHashMap<>();

    public CategoryInfoMapImpl() {
    }

    public CategoryInfoMapImpl(Collection<Category> categories) {
        for (Category category : categories) {
            // A later category with an id already present replaces the earlier value but keeps the
            // first insertion position.
            this.categories.put(category.getObjectId(), category);
        }
    }

    @Override
    public Category get(int id) {
        return categories.get(id);
    }

    @Override
    public Category getParent(Category category) {
        // A parent id missing from the map yields null, which ends a path walk early.
        return category.isRoot() ? null : categories.get(category.getParentId());
    }

    @Override
    public List<Category> getPath(int id) {
        List<Category> path = new ArrayList<>();
        // The loop stops at an unknown id, at a missing parent or at the root, so the root itself
        // is never part of a path.
        for (Category category = categories.get(id); category != null && !category.isRoot(); category = getParent(category)) {
            path.add(category);
        }
        Collections.reverse(path);
        return path;
    }

    @Override
    public String getPathAsBreadCrumb(int id) {
        List<Category> path = getPath(id);
        // The count comes first: an unknown id or the root gives "0", and top-level category 7
        // gives "1/7".
        StringBuilder breadCrumb = new StringBuilder().append(path.size());
        for (Category category : path) {
            breadCrumb.append('/').append(category.getObjectId());
        }
        return breadCrumb.toString();
    }

    @Override
    public Collection<Category> getCategories() {
        return categories.values();
    }
}
