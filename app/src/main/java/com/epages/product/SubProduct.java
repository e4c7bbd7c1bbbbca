package com.epages.product;

/**
 * A variation of a main product.
 */
public interface SubProduct extends IProduct {

    void put(String key, Object entity);
}
