package com.epages.product.slideshow;

/**
 * An image of a product's slideshow, named as in the slideshow sequence.
 */
public class ProductImage {

	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
