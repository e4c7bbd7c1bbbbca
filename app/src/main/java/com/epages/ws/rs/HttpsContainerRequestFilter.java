package com.epages.ws.rs;

import java.io.IOException;
import java.net.URI;

import javax.ws.rs.container.ContainerRequestContext;
import javax.ws.rs.container.ContainerRequestFilter;
import javax.ws.rs.container.PreMatching;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.UriBuilder;
import javax.ws.rs.core.UriInfo;

/**
 * The ssl-offloader converts the https resource into http and adds headers.
 * This filter checks for these headers and changes the resource back to https.
 * 
 * @see EP6Headers#X_EPAGES_NEEDS_SSL
 * @see EP6Headers#X_FORWARDED_SSL
 * @see EP6Headers#X_FORWARDED_PROTO
 * @see EP6Headers#FRONT_END_HTTPS
 */
@PreMatching
final class HttpsContainerRequestFilter implements ContainerRequestFilter {

    /**
     * Runs before resource matching, so matching and every later UriInfo lookup already see https.
     */
    @Override
    public void filter(final ContainerRequestContext requestContext) throws IOException {

        final MultivaluedMap<String, String> headers = requestContext.getHeaders();

        if (isSSL(headers)) {

            final UriInfo uriInfo = requestContext.getUriInfo();

            final URI requestUri = uriInfo.getRequestUri();
            // Base and request URI must both be switched. The request URI has to stay under the
            // base URI, so rewriting only one would break matching.
            final URI httpsRequestUri = UriBuilder.fromUri(requestUri).scheme("https").build();

            final URI baseUri = uriInfo.getBaseUri();
            final URI httpsBaseUri = UriBuilder.fromUri(baseUri).scheme("https").build();

            requestContext.setRequestUri(httpsBaseUri, httpsRequestUri);
        }
    }

    private boolean isSSL(MultivaluedMap<String, String> headers) {
        boolean isSSL = false;

        if (isTrueForPerl(headers, EP6Headers.X_EPAGES_NEEDS_SSL)
                || isTrueForPerl(headers, EP6Headers.X_FORWARDED_SSL)) {
            isSSL = true;
        }

        // X-FORWARDED-PROTO overrides the result of the two checks above. A value of "http" turns
        // SSL off even when X-EPAGES-NEEDS-SSL is set. FRONT-END-HTTPS is read only when this
        // header is absent, empty or "0".
        if (isTrueForPerl(headers, EP6Headers.X_FORWARDED_PROTO)) {
            isSSL = "https".equals(headers.getFirst(EP6Headers.X_FORWARDED_PROTO));
        } else if (isTrueForPerl(headers, EP6Headers.FRONT_END_HTTPS)) {
            isSSL = true;
        }

        return isSSL;
    }

    /**
     * @param key the key
     * @return <code>true</code> if there is a header for the specified key, has a not null , not empty and not zero
     *         (number-string) value
     * @see MultivaluedMap#getFirst(Object)
     */
    private boolean isTrueForPerl(final MultivaluedMap<String, String> headers, final String key) {
        final String value = headers.getFirst(key);
        // Perl-style truth: a missing header, "" and "0" are false. Any other value, including
        // "false" or "off", counts as true. Only the first value of the header is read.
        return value != null && false == "".equals(value) && false == "0".equals(value);
    }
}
