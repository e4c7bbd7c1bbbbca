package com.epages.datasource.api;

import javax.sql.DataSource;

/**
 * The pooled data source of an EP6 store, by store name.
 */
public interface DataSourceLookup {

  DataSource get(String key);

  /**
   * Closes every data source handed out.
   */
  void stop();
}
