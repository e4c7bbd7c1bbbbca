/*
 * Builds a tomcat-jdbc pool setup by joining the shared pool settings with one store's host, port,
 * database and credentials.
 */
package com.epages.datasource.internal;

import org.apache.commons.configuration.Configuration;
import org.apache.tomcat.jdbc.pool.PoolProperties;

/**
 * Pool settings of section [DataSource] (conf/datasource.conf) with the connection of one store.
 */
final class DataSourceProperties extends PoolProperties {

  private static final long serialVersionUID = 1L;

  public DataSourceProperties(Configuration config, ConnectionProperties connection) {
    setDriverClassName(config.getString("DataSource.driverClassName"));
    setUrl(config.getString("DataSource.urlScheme") + "://" + connection.getHost() + ":" + connection.getPort() + "/"
        + connection.getDatabase());
    setUsername(connection.getUsername());
    setPassword(connection.getPassword());
    // getInt and getBoolean get no default here, so each of these keys must be present in the
    // configuration.
    setInitialSize(config.getInt("DataSource.initialSize"));
    setMaxActive(config.getInt("DataSource.maxActive"));
    setMaxIdle(config.getInt("DataSource.maxIdle"));
    setMinIdle(config.getInt("DataSource.minIdle"));
    setMaxWait(config.getInt("DataSource.maxWait"));
    setValidationQuery(config.getString("DataSource.validationQuery"));
    setTestOnBorrow(config.getBoolean("DataSource.testOnBorrow"));
  }
}
