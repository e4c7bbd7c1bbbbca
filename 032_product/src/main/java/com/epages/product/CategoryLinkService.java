package com.epages.product;

import com.epages.service.api.model.Category;

/**
 * Adds a link to a category based on his representation.
 */
public interface CategoryLinkService {

    /**
     * Adds links to related services to the category.
     *
     * @param category The category object to add links to
     */
    void addLinkTo(Category category);

}
