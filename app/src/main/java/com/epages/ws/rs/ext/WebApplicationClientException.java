/*
 * Unchecked wrapper that keeps a WebApplicationException's message, cause and Response.
 * WebApplicationClientExceptionMapper reads that Response to reuse its status.
 */
package com.epages.ws.rs.ext;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Response;

public class WebApplicationClientException extends RuntimeException {

  private static final long serialVersionUID = 4321500791798250644L;
  private final Response response;

  public WebApplicationClientException(WebApplicationException e) {
    super(e.getMessage(), e);
    response = e.getResponse();
  }

  public Response getResponse() {
    return response;
  }

}
