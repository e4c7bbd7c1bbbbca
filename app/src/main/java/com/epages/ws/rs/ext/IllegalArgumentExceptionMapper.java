/*
 * Maps IllegalArgumentException to a 400 JSON error, treating bad arguments as a client mistake.
 */
package com.epages.ws.rs.ext;

import javax.ws.rs.core.Response;
import javax.ws.rs.ext.Provider;

@Provider
final class IllegalArgumentExceptionMapper extends RestExceptionMapper<IllegalArgumentException> {

  @Override
  protected Response.Status getStatus(IllegalArgumentException exception) {
    return Response.Status.BAD_REQUEST;
  }
  
}
