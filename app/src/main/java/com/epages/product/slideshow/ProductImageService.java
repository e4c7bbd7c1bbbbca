/*
 * Contract for uploading a product slideshow image as a raw stream and for updating a product's
 * image metadata within a shop.
 */
package com.epages.product.slideshow;

import com.epages.commons.guid.GUID;
import com.epages.shop.ShopRequestContext;

import java.io.InputStream;

import javax.ws.rs.core.Response;

interface ProductImageService {

	Response storeImage(String shopPublicId,
						GUID productId,
						InputStream unlimitedInputStream,
						String imagename);

	void updateProductImage(ShopRequestContext shopReqCtx, GUID id, ProductImage imageName);

}
