/*
 * REST endpoints for a product's slideshow within a shop: reading the slideshow, deleting one
 * image by name, and uploading an image as multipart form data. Reads and deletes go to
 * SlideshowService. An upload is first checked against the configured maximum size and then passed
 * to ProductImageService.
 */
package com.epages.product.slideshow;

import static javax.ws.rs.core.MediaType.MULTIPART_FORM_DATA;
import static javax.ws.rs.core.Response.Status.REQUEST_ENTITY_TOO_LARGE;

import com.epages.commons.guid.GUID;
import com.epages.server.config.ServerConfiguration;
import com.epages.oauth1.OAuth1ShopIdAuthorization;

import java.io.IOException;
import java.io.InputStream;

import javax.annotation.security.RolesAllowed;
import javax.inject.Inject;
import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.HeaderParam;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Response;

import org.glassfish.jersey.media.multipart.FormDataContentDisposition;
import org.glassfish.jersey.media.multipart.FormDataParam;

/**
 * Every method needs the sf or products_read role at class level. The delete and upload methods
 * replace this with products_write.
 */
@Path("shops/{shopId}/products/{productId}/slideshow")
@RolesAllowed({"sf", "products_read"})
@OAuth1ShopIdAuthorization
public class SlideshowResource {

	private final ServerConfiguration config;

	private final SlideshowService slideshowService;

	private final ProductImageService productImageService;


	@Inject
	public SlideshowResource(ServerConfiguration config, SlideshowService slideshowService, ProductImageService productImageService) {
		this.config = config;
		this.slideshowService = slideshowService;
		this.productImageService = productImageService;
	}

	@GET
	@Produces({"application/vnd.epages.v1+json, application/json"})
	public Response getSlideshow(@PathParam("shopId") String shopId, @PathParam("productId") GUID productId) {
		// Returns 200 with whatever slideshow the service fetched for this shop and product.
		return Response.ok(slideshowService.get(shopId, productId)).build();
	}

	@DELETE
	@Path("{imageName}")
	@RolesAllowed("products_write")
	public Response deleteProductImage(@PathParam("shopId") String shopId,
									   @PathParam("productId") GUID productId,
									   @PathParam("imageName") String imageName) {
		// A failure in the service surfaces as its exception; on success the reply is 204 with no
		// body.
		slideshowService.deleteImage(shopId, productId, imageName);
		return Response.noContent().build();
	}

	@POST
	@Consumes(MULTIPART_FORM_DATA)
	@RolesAllowed("products_write")
	public Response uploadProductImage(@PathParam("shopId") String shopId,
									   @PathParam("productId") GUID productId,
									   @HeaderParam("content-length") Long contentSize,
									   @FormDataParam("image") InputStream imageInputStream,
									   @FormDataParam("image") FormDataContentDisposition disposition) throws IOException {

		// A negative maximum turns the size check off.
		if (config.getMaxUploadSize() >= 0) {
			final long fileSize = getFileSizeFromHeaders(contentSize, disposition);
			// An unknown size (-1) passes. For example, with a maximum of 1000, a reported size of
			// 1500 is rejected with 413.
			if (fileSize >= 0 && fileSize > config.getMaxUploadSize()) {
				throw new WebApplicationException(String.format("maximum message body size of %s exceeded: %s",
					config.getMaxUploadSize(), fileSize), REQUEST_ENTITY_TOO_LARGE);
			}
		}

		// The service builds the response itself and receives the file name of the form part along
		// with the stream.
		return productImageService.storeImage(shopId, productId, imageInputStream, disposition.getFileName());
	}

	// Returns the part's own size when the disposition carries one, otherwise the Content-Length
	// header, which covers the whole multipart body, otherwise -1 for unknown.
	private long getFileSizeFromHeaders(Long contentSize, FormDataContentDisposition disposition) {
		long fileSize = -1;
		if (contentSize != null) {
			fileSize = contentSize;
		}
		// Content-Disposition overwrites Content-Length, "if available"
		if (disposition.getSize() != -1) {
			fileSize = disposition.getSize();
		}
		return fileSize;
	}
}
