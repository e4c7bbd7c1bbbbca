/*
 * Rewrites responses whose Content-Type is a vendor API media type. Content-Type becomes
 * application/json, and the original vendor type moves to an X-ePages-Media-Type header. All other
 * responses pass through unchanged.
 */
package com.epages.ws.rs;

import java.io.IOException;

import javax.ws.rs.container.ContainerRequestContext;
import javax.ws.rs.container.ContainerResponseContext;
import javax.ws.rs.container.ContainerResponseFilter;
import javax.ws.rs.ext.Provider;

/**
 * Enable Restlet like json. Change the Content type to application/json and add header indicating the compatible
 * restlet content-types.
 * 
 */
@Provider
public class VersionContainerResponseFilter implements ContainerResponseFilter {

    private static final String CONTENT_TYPE = "Content-Type";

    @Override
    public void filter(final ContainerRequestContext requestContext, final ContainerResponseContext responseContext)
            throws IOException {

        String contentType = responseContext.getHeaderString(CONTENT_TYPE);

        // Exact string match, so "application/vnd.epages.v1+json;charset=UTF-8" is not rewritten.
        // A missing header gives null, which the set does not contain.
        if (MediaType.API_VERSIONS.contains(contentType)) {
            responseContext.getHeaders().putSingle(CONTENT_TYPE, MediaType.APPLICATION_JSON);
            responseContext.getHeaders().putSingle("X-ePages-Media-Type", contentType);
        }

    }
}
