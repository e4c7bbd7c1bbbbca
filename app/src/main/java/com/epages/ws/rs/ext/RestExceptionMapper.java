/*
 * Turns an exception into a JSON error response: toResponse logs it against the request URL, then
 * pairs getStatus with getMessage in an Error entity. Subclasses override getStatus and may
 * override getMessage; the request provider must be set before toResponse runs.
 */
package com.epages.ws.rs.ext;

import javax.inject.Provider;
import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ExceptionMapper;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class RestExceptionMapper<E extends Throwable> implements ExceptionMapper<E> {

  private static final Logger log = LoggerFactory.getLogger(RestExceptionMapper.class);
  /**
   * A provider rather than a request, so each toResponse call fetches the request being handled at
   * that moment.
   */
  private Provider<HttpServletRequest> requestProvider;
  
  @Context
  public void setRequestProvider(Provider<HttpServletRequest> requestProvider) {
    this.requestProvider = requestProvider;
  }

  public Response toResponse(E exception) {
    HttpServletRequest request = requestProvider.get();
    log.error(request.getRequestURL().toString(), exception);
    String message = getMessage(exception, request);
    Error entity = new Error(getStatus(exception), message);
    return Response.status(getStatus(exception)).type(MediaType.APPLICATION_JSON).entity(entity).build();
  }

  protected String getMessage(E exception, HttpServletRequest request) {
    // For example "id missing, Request: GET /items/7"; a null exception message shows as "null".
    return exception.getMessage() + ", Request: " + request.getMethod() + " " + request.getRequestURI();
  }
  
  protected Response.StatusType getStatus(E exception) {
    return Response.Status.INTERNAL_SERVER_ERROR;
  }

}
