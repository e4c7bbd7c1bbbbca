/*
 * Maps Spring's EmptyResultDataAccessException, thrown when a query returns no row, to a 404 JSON
 * error response.
 */
package com.epages.ws.rs.ext;

import javax.ws.rs.core.Response;
import javax.ws.rs.ext.Provider;

import org.springframework.dao.EmptyResultDataAccessException;

@Provider
final class EmptyResultDataAccessExceptionMapper extends RestExceptionMapper<EmptyResultDataAccessException> {
  
  @Override
  protected Response.Status getStatus(EmptyResultDataAccessException exception) {
    return Response.Status.NOT_FOUND;
  }
}
