/*
 * Supplies a Jersey client configuration for one username and password.
 */
package com.epages.ep6.rest.client;

import org.glassfish.jersey.client.ClientConfig;

interface RestClientConfiguration {

  ClientConfig getClientConfig(String username, String password);
}
