/*
 * Serves GET on a product's slideshow path to callers with the sf or admin role under shop-id
 * OAuth1 authorization. It passes the shop and product ids straight to SlideshowService and
 * returns its Slideshow in the vendor JSON media type.
 */
package com.epages.product.slideshow;

import com.epages.commons.guid.GUID;
import com.epages.oauth1.OAuth1ShopIdAuthorization;

import javax.annotation.security.RolesAllowed;
import javax.inject.Inject;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Response;

@Path("shops/{shopId}/products/{productId}/slideshow")
@RolesAllowed({ "sf", "admin" })
@OAuth1ShopIdAuthorization
public class SlideshowResource {

	private final SlideshowService slideshowService;

	@Inject
	public SlideshowResource(SlideshowService service) {
		this.slideshowService = service;
	}
	
    @GET
    @Produces("application/vnd.epages.v1+json")
    public Response getSlideshow(
            @PathParam("shopId") String shopId, 
            @PathParam("productId") GUID productId) {
    	
        // Any exception from the service propagates, so this line builds only a 200 response.
        return Response.ok(slideshowService.get(shopId, productId)).build();
    }
}
