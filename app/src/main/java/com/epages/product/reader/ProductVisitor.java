package com.epages.product.reader;

import com.epages.product.Product;

/**
 * A reader with one row per main product, in the order of the product cursor. It joins the
 * attribute readers: addAll hands it each product.
 */
public interface ProductVisitor extends AttributeReader<Object, Object> {

    void addToProduct(Product product) throws Exception;

    void open();

    @Override
    default boolean addAll(Product product) throws Exception {
        addToProduct(product);
        return true;
    }
}
