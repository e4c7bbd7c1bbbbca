/*
 * Contract for loading a product's slideshow by shop id and product GUID.
 */
package com.epages.product.slideshow;

import com.epages.commons.guid.GUID;

public interface SlideshowService {
	public Slideshow get(String shopId, GUID productId);
}
