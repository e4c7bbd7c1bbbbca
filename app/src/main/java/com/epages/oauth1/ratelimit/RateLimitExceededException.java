/*
 * Signals an exhausted limit; because it carries a built response, JAX-RS answers with status 429
 * Too Many Requests and an error entity saying the API rate limit was exceeded.
 */
package com.epages.oauth1.ratelimit;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Response;

import org.glassfish.jersey.message.internal.Statuses;

public class RateLimitExceededException extends WebApplicationException {

    public RateLimitExceededException() {
        super(Response.status(Statuses.from(429, "Too Many Requests"))
                .entity(new com.epages.ws.rs.ext.Error("API rate limit exceeded"))
                .build());
    }

}
