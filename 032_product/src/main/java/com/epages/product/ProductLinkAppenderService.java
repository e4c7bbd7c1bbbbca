/*
 * Adds links to one product or to each product of a Products collection.
 */
package com.epages.product;

import com.epages.service.api.model.Product;
import com.epages.service.api.model.Products;

public interface ProductLinkAppenderService {
    void appendLinkTo(Products products);

    void appendLinkTo(Product product);
}
