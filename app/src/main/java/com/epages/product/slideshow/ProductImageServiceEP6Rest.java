/*
 * Forwards product slideshow image operations to a remote REST service through an injected
 * invocation builder scoped per shop. Uploads are posted as an octet stream to the product's
 * slideshow path, optionally wrapped in a size-limiting stream, and their response is handed back
 * unchecked. Metadata updates are sent as JSON with PUT, and any status other than 200 becomes an
 * exception.
 */
package com.epages.product.slideshow;

import static javax.ws.rs.core.MediaType.APPLICATION_JSON;
import static javax.ws.rs.core.MediaType.APPLICATION_OCTET_STREAM;
import static javax.ws.rs.core.Response.Status.OK;
import static javax.ws.rs.core.Response.Status.REQUEST_ENTITY_TOO_LARGE;
import static javax.ws.rs.core.UriBuilder.fromPath;

import com.epages.commons.guid.GUID;
import com.epages.ep6.rest.client.InvocationBuilder;
import com.epages.server.config.ServerConfiguration;
import com.epages.shop.ShopRequestContext;
import com.google.common.collect.ImmutableMap;

import java.io.IOException;
import java.io.InputStream;

import javax.inject.Inject;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.client.Entity;
import javax.ws.rs.client.Invocation;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.UriBuilder;

import org.apache.commons.fileupload.FileUploadBase.FileSizeLimitExceededException;
import org.apache.commons.fileupload.util.LimitedInputStream;

final class ProductImageServiceEP6Rest implements ProductImageService {

	/**
	 * Shared template; each build call fills {productId}, so a GUID value abc yields
	 * products/abc/slideshow.
	 */
	private static final UriBuilder RESOURCE_URI_BUILDER = fromPath("products").path("{productId}").path("slideshow");

	private final InvocationBuilder invocationBuilder;

	private ServerConfiguration config;

	@Inject
	ProductImageServiceEP6Rest(InvocationBuilder invocationBuilder, ServerConfiguration config) {
		this.invocationBuilder = invocationBuilder;
		this.config = config;
	}

	@Override
	public Response storeImage(String shopPublicId, GUID productId, InputStream unlimitedInputStream, String imagename) {
		String path = RESOURCE_URI_BUILDER.build(productId.getValue()).toString();

		Invocation.Builder invBuilder = invocationBuilder
			.shopId(shopPublicId)
			.path(path)
			.queryParams(ImmutableMap.of("imagename", new Object[] { imagename }))
			.build();

		// A negative maximum upload size disables the limit; zero or more wraps the stream so
		// reading past that many bytes fails.
		Invocation invocation = invBuilder.buildPost(Entity.entity(
			(config.getMaxUploadSize() >= 0) ? sizeLimit(unlimitedInputStream, config.getMaxUploadSize()) : unlimitedInputStream
			, APPLICATION_OCTET_STREAM));

		// The response is returned without checking its status, leaving status handling and
		// closing to the caller.
		return invocation.invoke();
	}

	private LimitedInputStream sizeLimit(InputStream in, long max) {
		return new LimitedInputStream(in, max) {
			@Override
			protected void raiseError(long max, long count) throws IOException {
				final FileSizeLimitExceededException e = new FileSizeLimitExceededException(
					String.format("The file exceeds its maximum permitted size of %s bytes.", max), count, max);
				throw new WebApplicationException(e, REQUEST_ENTITY_TOO_LARGE);
			}
		};
	}

	@Override
	public void updateProductImage(ShopRequestContext shopReqCtx, GUID productId, ProductImage imageName) {


		String path = RESOURCE_URI_BUILDER.build(productId.getValue()).toString();

		Invocation invocation = invocationBuilder.shopId(shopReqCtx.getShopPublicId()).path(path).build()
			.buildPut(Entity.entity(imageName, APPLICATION_JSON));

		Response response = invocation.invoke();

		// Any status other than 200, including other 2xx codes, throws with the response body text
		// as the message.
		if (OK.getStatusCode() != response.getStatus()) {
			throw new WebApplicationException(response.readEntity(String.class), response.getStatus());
		}
		response.close();
	}

}
