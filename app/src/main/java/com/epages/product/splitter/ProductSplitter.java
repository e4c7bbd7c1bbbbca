package com.epages.product.splitter;

import com.epages.product.IProduct;
import com.epages.product.Product;

/**
 * Turns a product into several index documents where its variations look different.
 */
public interface ProductSplitter {

    boolean isSplittable(Product product);

    Iterable<IProduct> split(Product product);
}
