/*
 * REST endpoint that reads and replaces the ordering of a product's slideshow images, passing the
 * shop and product path values straight to SlideshowService and wrapping its result in a 200
 * response.
 */
package com.epages.product.slideshow;

import com.epages.commons.guid.GUID;
import com.epages.oauth1.OAuth1ShopIdAuthorization;

import java.util.List;

import javax.annotation.security.RolesAllowed;
import javax.inject.Inject;
import javax.ws.rs.GET;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Response;

@Path("shops/{shopId}/products/{productId}/slideshow/sequence")
@OAuth1ShopIdAuthorization
public class SlideshowSequenceResource {

	private final SlideshowService slideshowService;

	@Inject
	public SlideshowSequenceResource(SlideshowService service) {
		this.slideshowService = service;
	}

	@GET
	@RolesAllowed({"sf", "products_read"})
	@Produces({"application/vnd.epages.v1+json, application/json"})
	public Response getSlideshowSequence(@PathParam("shopId") String shopId, @PathParam("productId") GUID productId) {
		return Response.ok(slideshowService.getSlideshowSequence(shopId, productId)).build();
	}

	@PUT
	@RolesAllowed({"sf", "products_write"})
	@Produces({"application/vnd.epages.v1+json, application/json"})
	public Response setSlideshowSequence(
		List<String> slideshowSequence, @PathParam("shopId") String shopId, @PathParam("productId") GUID productId) {
		return Response.ok(slideshowService.setSlideshowSequence(shopId, productId, slideshowSequence)).build();
	}

}
