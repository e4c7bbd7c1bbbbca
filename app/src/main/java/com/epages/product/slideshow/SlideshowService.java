/*
 * Shop- and product-scoped operations on a slideshow: fetch it, read or replace its image order,
 * and delete one image by name.
 */
package com.epages.product.slideshow;

import com.epages.commons.guid.GUID;

import java.util.List;

public interface SlideshowService {
	Slideshow get(String shopId, GUID productId);

	List<String> getSlideshowSequence(String shopId, GUID productId);

	List<String> setSlideshowSequence(String shopId, GUID productId, List<String> slideshowSequence);

	void deleteImage(String shopId, GUID productId, String imageName);
}
