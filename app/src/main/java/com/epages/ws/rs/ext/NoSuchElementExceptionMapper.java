/*
 * Maps NoSuchElementException, which Optional.get and Iterator.next throw when nothing is present,
 * to a 404 JSON error.
 */
package com.epages.ws.rs.ext;

import java.util.NoSuchElementException;

import javax.ws.rs.core.Response;
import javax.ws.rs.ext.Provider;

@Provider
final class NoSuchElementExceptionMapper extends RestExceptionMapper<NoSuchElementException> {
  
  @Override
  protected Response.Status getStatus(NoSuchElementException exception) {
    return Response.Status.NOT_FOUND;
  }
}
