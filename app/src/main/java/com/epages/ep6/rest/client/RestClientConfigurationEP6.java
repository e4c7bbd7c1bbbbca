/*
 * Builds a new Jersey client configuration on each call, with request logging, Jackson JSON
 * mapping and HTTP basic authentication for the given credentials.
 */
package com.epages.ep6.rest.client;

import java.util.logging.Logger;

import org.glassfish.jersey.client.ClientConfig;
import org.glassfish.jersey.client.authentication.HttpAuthenticationFeature;
import org.glassfish.jersey.filter.LoggingFilter;
import org.glassfish.jersey.jackson.JacksonFeature;

final class RestClientConfigurationEP6 implements RestClientConfiguration {

  @Override
  public ClientConfig getClientConfig(String username, String password) {
    final ClientConfig clientConfig = new ClientConfig();
    // The true flag makes the filter log entity bodies as well as headers, under a logger named
    // after WebTargetBuilder.
    clientConfig.register(
        new LoggingFilter(Logger.getLogger(WebTargetBuilder.class.getName()), true));
    clientConfig.register(JacksonFeature.class);
    // The basic feature sends the credentials with every request rather than waiting for a
    // challenge.
    clientConfig.register(HttpAuthenticationFeature.basic(username, password));
    return clientConfig;
  }
}
