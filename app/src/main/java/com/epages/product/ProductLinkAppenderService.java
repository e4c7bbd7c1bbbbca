/*
 * Contract for adding links to a list of products or to a single product.
 */
package com.epages.product;

public interface ProductLinkAppenderService {
	void appendLinkTo(Products products);
	void appendLinkTo(ProductApi product);
}
