package com.epages.product.attribute;

import com.epages.product.Product;
import com.epages.product.attribute.entry.CustomSearchFilterAttribute;

import java.util.Collection;

/**
 * Collects the search filter attributes of a shop from its products.
 */
public interface AttributeMapper {

    /**
     * Registers the search filter values of the product and its variations.
     */
    void mapAttributes(Product product);

    Collection<CustomSearchFilterAttribute> getAttributes();
}
