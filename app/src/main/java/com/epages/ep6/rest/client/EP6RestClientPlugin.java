/*
 * Binds each REST client interface to its EP6 implementation, so code that injects the factory
 * gets the EP6 target and configuration classes.
 */
package com.epages.ep6.rest.client;

import com.epages.plugin.AbstractPlugin;

public final class EP6RestClientPlugin extends AbstractPlugin {
  @Override
  protected void configure() {
    bind(WebTargetBuilder.class).to(WebTargetBuilderEP6.class);
    bind(RestClientConfiguration.class).to(RestClientConfigurationEP6.class);
    bind(InvocationBuilderFactory.class).to(InvocationBuilderEP6.class);
  }
}
