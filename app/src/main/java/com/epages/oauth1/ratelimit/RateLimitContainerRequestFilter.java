/*
 * Charges one hit against the caller's OAuth token for each request it filters. It records the
 * resulting counter as X-RateLimit-* request headers, and RateLimitContainerResponseFilter later
 * copies them onto the response. When the limit is spent, the RateLimitExceededException from the
 * service aborts the request with a 429 before any header is written.
 */
package com.epages.oauth1.ratelimit;

import com.epages.oauth1.OAuth1ShopIdAuthorization;
import com.epages.oauth1.Token;

import javax.annotation.Priority;
import javax.inject.Inject;
import javax.ws.rs.container.ContainerRequestContext;
import javax.ws.rs.container.ContainerRequestFilter;
import javax.ws.rs.ext.Provider;

@Provider
@Priority(2002)
@OAuth1ShopIdAuthorization
public final class RateLimitContainerRequestFilter
        implements ContainerRequestFilter {

    private RateLimitService rateLimitService;

    @Inject
    public RateLimitContainerRequestFilter(final RateLimitService rateLimitService) {
        this.rateLimitService = rateLimitService;
    }

    @Override
    public void filter(final ContainerRequestContext requestContext)
            throws RateLimitExceededException {
        // The principal must be a Token.TokenPrincipal, or the cast fails; its token string is the
        // consumer id that the counter is keyed by.
        final Token.TokenPrincipal principal = (Token.TokenPrincipal) requestContext.getSecurityContext()
                .getUserPrincipal();
        final RateLimit rateLimit = rateLimitService.consume(principal.getToken());
        requestContext.getHeaders()
                .putSingle("X-RateLimit-Limit", Integer.toString(rateLimit.getLimit()));
        requestContext.getHeaders()
                .putSingle("X-RateLimit-Remaining", Integer.toString(rateLimit.getRemaining()));
        // Reset is sent as epoch milliseconds, not seconds.
        requestContext.getHeaders()
                .putSingle("X-RateLimit-Reset", Long.toString(rateLimit.getReset().getMillis()));
    }
}
