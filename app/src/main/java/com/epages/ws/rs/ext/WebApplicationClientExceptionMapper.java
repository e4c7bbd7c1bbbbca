/*
 * Replies with the status of the response carried by a WebApplicationClientException, instead of
 * the default 500.
 */
package com.epages.ws.rs.ext;

import javax.ws.rs.core.Response;

final class WebApplicationClientExceptionMapper extends RestExceptionMapper<WebApplicationClientException> {

  @Override
  protected Response.StatusType getStatus(WebApplicationClientException exception) {
    return exception.getResponse().getStatusInfo();
  }
  
}
