/*
 * Loads a slideshow over REST. The factory creates a request for the shop and a relative slideshow
 * path, which accepts vendor JSON and is read into a Slideshow.
 */
package com.epages.product.slideshow;

import com.epages.commons.guid.GUID;
import com.epages.ep6.rest.client.InvocationBuilderFactory;
import com.epages.ws.rs.ext.WebApplicationClientException;

import javax.inject.Inject;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.client.Invocation;
import javax.ws.rs.core.UriBuilder;

final class SlideshowServiceEP6 implements SlideshowService {

	private final InvocationBuilderFactory factory;

	@Inject
	public SlideshowServiceEP6(InvocationBuilderFactory factory) {
		this.factory = factory;
	}

	@Override
	public Slideshow get(String shopId, GUID productId) {
		Invocation.Builder builder = factory.create(shopId, getHref(productId)).accept(
				"application/vnd.epages.v1+json");
		try {
			return builder.get(Slideshow.class);
		} catch (WebApplicationException e) {
			throw new WebApplicationClientException(e);
		}
	}

	private String getHref(GUID productId) {
		// The id enters through its toString, so for id X the href is the relative path
		// products/X/slideshow.
		return UriBuilder.fromUri("products/" + productId + "/slideshow").build()
				.toString();
	}
}
