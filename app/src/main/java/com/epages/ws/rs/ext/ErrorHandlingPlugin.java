/*
 * Configures the plugin by passing seven exception mapper classes to bindToJaxRs, one call each.
 */
package com.epages.ws.rs.ext;

import com.epages.plugin.AbstractPlugin;

public class ErrorHandlingPlugin extends AbstractPlugin {

  @Override
  protected void configure() {
    bindToJaxRs(IOExceptionMapper.class);
    bindToJaxRs(IllegalArgumentExceptionMapper.class);
    bindToJaxRs(NoSuchElementExceptionMapper.class);
    bindToJaxRs(EmptyResultDataAccessExceptionMapper.class);
    bindToJaxRs(VerifyExceptionMapper.class);
    // This mapper replies with the status code of the exception's wrapped response, inside a JSON
    // error body.
    bindToJaxRs(WebApplicationClientExceptionMapper.class);
    bindToJaxRs(ProvisionExceptionMapper.class);
  }

}
