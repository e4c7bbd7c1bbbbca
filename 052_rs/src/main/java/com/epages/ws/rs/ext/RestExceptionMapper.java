/*
 * Generic JAX-RS exception mapper that logs the throwable with its stack trace and answers HTTP
 * 500 with the exception message wrapped in an Error object's string form.
 */
package com.epages.ws.rs.ext;

import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ExceptionMapper;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RestExceptionMapper<E extends Throwable> implements ExceptionMapper<E> {

    private static final Logger log = LoggerFactory.getLogger(RestExceptionMapper.class);

    @Override
    public Response toResponse(final E exception) {
        log.error("RestExceptionMapper", exception);
        return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(new com.epages.ws.rs.Error(exception.getMessage()).toString()).build();
    }

}
