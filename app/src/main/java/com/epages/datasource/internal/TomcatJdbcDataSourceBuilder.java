/*
 * Builds a new tomcat-jdbc pool for a store name, using the pool configuration the configurator
 * gives for that name. The pool is wrapped so it can be closed, and each call builds a fresh pool.
 */
package com.epages.datasource.internal;

import com.epages.commons.builder.ResourceBuilder;

import javax.inject.Inject;

import org.apache.tomcat.jdbc.pool.DataSource;
import org.apache.tomcat.jdbc.pool.PoolConfiguration;

/**
 * Builds the tomcat-jdbc pool of a store.
 */
final class TomcatJdbcDataSourceBuilder implements ResourceBuilder<String, EPJDataSource> {

  private final Configurator<PoolConfiguration> poolConfigurator;

  @Inject
  public TomcatJdbcDataSourceBuilder(Configurator<PoolConfiguration> poolConfigurator) {
    this.poolConfigurator = poolConfigurator;
  }

  @Override
  public EPJDataSource build(String name) {
    return new EPJDataSource(new DataSource(poolConfigurator.get(name)));
  }
}
