/*
 * Serves pooled DataSources by name from an injected cache and stops that cache on shutdown,
 * keeping failures unchecked.
 */
package com.epages.datasource.internal;

import com.epages.commons.cache.Cache;
import com.epages.datasource.api.DataSourceLookup;

import javax.inject.Inject;
import javax.inject.Named;
import javax.sql.DataSource;

import org.eclipse.jetty.util.component.LifeCycle;

final class DataSourceStaticLookup implements DataSourceLookup {
  private final Cache<String, EPJDataSource> cache;

  @Inject
  public DataSourceStaticLookup(Cache<String, EPJDataSource> cache) {
    this.cache = cache;
    this.cache.setName("DataSourceStaticLookup");
  }

  /**
   * Optional, so Guice skips this call when no LifeCycle named executor is bound; otherwise the
   * cache hears that component's lifecycle events.
   */
  @com.google.inject.Inject(optional = true)
  public void registerTerminatorListener(@Named("executor") LifeCycle terminatorDependency) {
    terminatorDependency.addLifeCycleListener(cache);
  }

  @Override
  public DataSource get(String key) {
    return cache.get(key).getDataSource();
  }

  @Override
  public void stop() {
    try {
      cache.stop();
    } catch (Exception e) {
      if (e instanceof RuntimeException) {
        throw (RuntimeException) e;
      }
      // A checked exception here breaks the expectation, so it is wrapped in an AssertionError.
      throw new AssertionError("EPJDataSource only throws unchecked exceptions", e);
    }
  }
}
