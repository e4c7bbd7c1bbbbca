/*
 * Request filter that answers 401 unless the authenticated token's principal name equals the
 * shopId path parameter.
 */
package com.epages.oauth1;

import java.io.IOException;
import java.security.Principal;

import javax.annotation.Priority;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.container.ContainerRequestContext;
import javax.ws.rs.container.ContainerRequestFilter;
import javax.ws.rs.core.Response;

/**
 * Priority 2001 places it just after Priorities.AUTHORIZATION, so OAuth1 authentication has
 * already filled the security context.
 */
@Priority(2001)
@OAuth1ShopIdAuthorization
final class OAuth1ShopIdAuthorizationFilter implements ContainerRequestFilter {

    @Override
    public void filter(ContainerRequestContext requestContext) throws IOException {
        if (!isValid(requestContext)) {
            throw new WebApplicationException(Response.Status.UNAUTHORIZED);
        }
    }

    private boolean isValid(ContainerRequestContext requestContext) {
        Token.TokenPrincipal principal = (Token.TokenPrincipal) requestContext.getSecurityContext().getUserPrincipal();
        return principal != null
                && isValid(principal, requestContext.getUriInfo().getPathParameters().getFirst("shopId"));
    }

    private boolean isValid(Principal principal, String shopId) {
        // A missing shopId path parameter fails the check; for example, a token for shop "s1"
        // calling shops/s2/... is rejected.
        return shopId != null && shopId.equals(principal.getName());
    }
}
