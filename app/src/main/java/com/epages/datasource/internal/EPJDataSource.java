/*
 * Holds one tomcat-jdbc pool, hands it out as a plain DataSource, and closes the pool on close.
 */
package com.epages.datasource.internal;

import com.epages.commons.Closeable;

import javax.sql.DataSource;

/**
 * A pooled data source that closes its pool.
 */
final class EPJDataSource implements Closeable {

  private final org.apache.tomcat.jdbc.pool.DataSource dataSource;

  EPJDataSource(org.apache.tomcat.jdbc.pool.DataSource dataSource) {
    this.dataSource = dataSource;
  }

  public DataSource getDataSource() {
    return dataSource;
  }

  @Override
  public void close() {
    dataSource.close();
  }

  @Override
  public String toString() {
    // Text output shows the pool's JDBC URL, which identifies the store it serves.
    return dataSource.getUrl();
  }
}
