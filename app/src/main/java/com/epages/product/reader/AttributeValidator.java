package com.epages.product.reader;

import com.epages.product.Product;

/**
 * Tells whether a row read for the main product id belongs to the product at hand.
 */
public class AttributeValidator {

    public boolean isValid(Product product, int mainProductId) {
        return product.getObjectId() == mainProductId;
    }
}
