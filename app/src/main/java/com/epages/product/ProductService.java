/*
 * Shares the "products" resource path and URI templates that the services expand into product and
 * subresource paths.
 */
package com.epages.product;

import javax.ws.rs.core.UriBuilder;

public interface ProductService {
    String RESOURCE_PATH = "products";
    UriBuilder SUBRESOURCE_URI_BUILDER = UriBuilder.fromPath(RESOURCE_PATH).path("{productId}").path("{subresource}");
    UriBuilder RESOURCE_ID_URI_BUILDER = UriBuilder.fromPath(RESOURCE_PATH).path("{productId}");
    UriBuilder RESOURCE_URI_BUILDER = UriBuilder.fromPath(RESOURCE_PATH);
}
