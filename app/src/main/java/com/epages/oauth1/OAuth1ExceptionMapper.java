/*
 * Turns an OAuth1Exception thrown during request processing into a JSON error response that keeps
 * the exception's HTTP status.
 */
package com.epages.oauth1;

import com.epages.ws.rs.ext.Error;

import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ExceptionMapper;

import org.glassfish.jersey.server.oauth1.OAuth1Exception;

/**
 * A failed OAuth1 check answers with its status and the WWW-Authenticate challenge.
 */
public class OAuth1ExceptionMapper implements ExceptionMapper<OAuth1Exception> {

    @Override
    public Response toResponse(OAuth1Exception e) {
        // The status appears twice, on the response line and inside the Error body, so clients can
        // read it from either.
        return Response.status(e.getStatus()).header(HttpHeaders.WWW_AUTHENTICATE, e.getWwwAuthHeader())
                .type(MediaType.APPLICATION_JSON).entity(new Error(e.getStatus(), "OAuth1 authentication failed")).build();
    }
}
