/*
 * Copies the three X-RateLimit-* headers that the request filter placed on the request onto the
 * outgoing response.
 */
package com.epages.oauth1.ratelimit;

import com.google.common.collect.Sets;

import java.io.IOException;
import java.util.Collection;

import javax.ws.rs.container.ContainerRequestContext;
import javax.ws.rs.container.ContainerResponseContext;
import javax.ws.rs.container.ContainerResponseFilter;
import javax.ws.rs.ext.Provider;

import org.apache.commons.lang.StringUtils;

/**
 * Simply copying X-RateLimit-* headers from request to response.
 *
 */
@Provider
public class RateLimitContainerResponseFilter implements ContainerResponseFilter {

    private static final Collection<String> RATE_LIMIT_HEADERS =
            Sets.newHashSet("X-RateLimit-Limit", "X-RateLimit-Remaining", "X-RateLimit-Reset");

    @Override
    public void filter(final ContainerRequestContext requestContext,
                       final ContainerResponseContext responseContext)
            throws IOException {

        for (String header : RATE_LIMIT_HEADERS) {
            String headerValue = requestContext.getHeaderString(header);
            // Blank or absent values are skipped, so requests the request filter never handled, or
            // rejected before writing headers, get no rate-limit headers. putSingle replaces any
            // value already on the response.
            if (StringUtils.isNotBlank(headerValue)) {
                responseContext.getHeaders().putSingle(header, headerValue);
            }
        }
    }

}
