/*
 * Forwards slideshow calls to the shop's REST API through the injected InvocationBuilder: fetching
 * the slideshow, reading and replacing its image sequence, and deleting an image. Each call
 * selects the shop, sets a path under products/<id>/slideshow and issues a GET, PUT or DELETE.
 */
package com.epages.product.slideshow;

import com.epages.commons.guid.GUID;
import com.epages.ep6.rest.client.InvocationBuilder;

import java.util.List;

import javax.inject.Inject;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.client.Entity;
import javax.ws.rs.client.Invocation;
import javax.ws.rs.core.GenericType;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.UriBuilder;

import org.slf4j.LoggerFactory;

final class SlideshowServiceEP6 implements SlideshowService {
	private final InvocationBuilder builder;

	@Inject
	public SlideshowServiceEP6(InvocationBuilder builder) {
		this.builder = builder;
	}

	@Override
	public Slideshow get(String shopId, GUID productId) {
		return builder.shopId(shopId).path(getHref(productId)).build().get(Slideshow.class);
	}

	@Override
	public List<String> getSlideshowSequence(String shopId, GUID productId) {
		// The anonymous GenericType keeps the element type, so the JSON answer is read as a list
		// of strings.
		return builder.shopId(shopId).path(getHref(productId) + "/sequence").build().get(new GenericType<List<String>>() {
		});
	}

	@Override
	public List<String> setSlideshowSequence(String shopId, GUID productId, List<String> newSlideshowSequence) {
		String path = getHref(productId) + "/sequence";

		// The PUT sends the new order as JSON, and the list the shop answers with is returned.
		Invocation invocation = builder
			.shopId(shopId)
			.path(path)
			.build()
			.buildPut(Entity.entity(newSlideshowSequence, MediaType.APPLICATION_JSON));

		return invocation.invoke(new GenericType<List<String>>() {
		});
	}

	private String getHref(GUID productId) {
		// Builds a relative path such as products/<guid>/slideshow, to which the other calls
		// append their own segments.
		return UriBuilder.fromUri("products/" + productId + "/slideshow").build().toString();
	}

	@Override
	public void deleteImage(String shopId, GUID productId, String imageName) {
		String path = getHref(productId) + "/" + imageName;
		final Response response = builder.shopId(shopId).path(path).build().buildDelete().invoke();

		// Any 2xx status other than 204 is accepted and only logged as a warning; a status outside
		// 2xx throws with the response attached.
		if (Response.Status.NO_CONTENT.getStatusCode() != response.getStatus()) {
			if (!Response.Status.Family.SUCCESSFUL.equals(response.getStatusInfo().getFamily())) {
				throw new WebApplicationException("expected response status 201 NO CONTENT instead of " + response.getStatus(), response);
			}
			LoggerFactory.getLogger(SlideshowServiceEP6.class).warn("expected response status 201 NO CONTENT instead of {}", response.getStatus());
		}
		response.close();
	}

}
