/*
 * Maps Guava's VerifyException, thrown by failed Verify checks, to a 400 JSON error.
 */
package com.epages.ws.rs.ext;

import com.google.common.base.VerifyException;

import javax.ws.rs.core.Response;
import javax.ws.rs.ext.Provider;

@Provider
final class VerifyExceptionMapper extends RestExceptionMapper<VerifyException> {

  @Override
  protected Response.Status getStatus(VerifyException exception) {
    return Response.Status.BAD_REQUEST;
  }
  
}
