package com.epages.ws.rs.ext;

import com.google.inject.ProvisionException;

import javax.ws.rs.core.Context;
import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ExceptionMapper;
import javax.ws.rs.ext.Provider;
import javax.ws.rs.ext.Providers;

/**
 * Guice wraps what a provider throws, e.g. the lookup failure of an unknown shop: the cause is
 * answered by its own mapper.
 */
@Provider
final class ProvisionExceptionMapper extends RestExceptionMapper<ProvisionException> {

  @Context
  private Providers providers;

  @Override
  @SuppressWarnings({ "unchecked", "rawtypes" })
  public Response toResponse(ProvisionException exception) {
    final Throwable cause = exception.getCause();
    final ExceptionMapper mapper = cause == null ? null : providers.getExceptionMapper(cause.getClass());
    return mapper == null ? super.toResponse(exception) : mapper.toResponse(cause);
  }
}
