/*
 * Declares the Guice wiring for data source lookup, with every binding singleton-scoped. Lookups
 * go through DataSourceStaticLookup backed by a LookupStatic cache, with
 * TomcatJdbcDataSourceBuilder bound as the resource builder. EPJPoolConfigurator, bound for pool
 * settings, asks ConnectionConfigurator for per-name connection properties.
 */
package com.epages.datasource.internal;

import com.epages.commons.builder.ResourceBuilder;
import com.epages.commons.cache.Cache;
import com.epages.commons.cache.LookupStatic;
import com.epages.datasource.api.DataSourceLookup;
import com.epages.plugin.AbstractPlugin;
import com.google.inject.Scopes;
import com.google.inject.TypeLiteral;

import org.apache.tomcat.jdbc.pool.PoolConfiguration;

/**
 * Guice bindings for looking up pooled {@link javax.sql.DataSource}s.
 */
public final class DataSourcePlugin extends AbstractPlugin {
  @Override
  protected void configure() {

    bind(new TypeLiteral<Configurator<ConnectionProperties>>() {}).to(ConnectionConfigurator.class).in(Scopes.SINGLETON);
    bind(new TypeLiteral<Configurator<PoolConfiguration>>() {}).to(EPJPoolConfigurator.class).in(Scopes.SINGLETON);

    bind(new TypeLiteral<Cache<String, EPJDataSource>>(){}).to(new TypeLiteral<LookupStatic<String, EPJDataSource>>(){}).in(Scopes.SINGLETON);
    bind(new TypeLiteral<ResourceBuilder<String, EPJDataSource>>() {}).to(TomcatJdbcDataSourceBuilder.class).in(Scopes.SINGLETON);

    bind(DataSourceStaticLookup.class).in(Scopes.SINGLETON);
    // The interface links to the concrete class's own singleton binding, so injecting either type
    // yields the same instance.
    bind(DataSourceLookup.class).to(DataSourceStaticLookup.class).in(Scopes.SINGLETON);
    bindToDefaultConfig("conf/datasource.conf");
  }
}
