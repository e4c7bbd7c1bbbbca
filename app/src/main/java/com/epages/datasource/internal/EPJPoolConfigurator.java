/*
 * Builds pool configuration for a named data source by pairing the injected shared Configuration
 * with that name's connection properties.
 */
package com.epages.datasource.internal;

import javax.inject.Inject;

import org.apache.commons.configuration.Configuration;
import org.apache.tomcat.jdbc.pool.PoolConfiguration;

final class EPJPoolConfigurator implements Configurator<PoolConfiguration> {

  private final Configuration configuration;
  private final Configurator<ConnectionProperties> connectionConfigurator;

  @Inject
  public EPJPoolConfigurator(Configuration configuration, Configurator<ConnectionProperties> connectionConfigurator) {
    this.configuration = configuration;
    this.connectionConfigurator = connectionConfigurator;
  }

  @Override
  public PoolConfiguration get(String name) {
    // Creates a new object per call; with ConnectionConfigurator bound, a name with no active
    // entry throws here.
    return new DataSourceProperties(configuration, connectionConfigurator.get(name));
  }
}
