/*
 * Wires the package into Guice. The "withAppKey" service resolves to the fallback service, which
 * receives the app-key service by its concrete class; that service in turn uses the "simple"
 * service. The file and configuration providers are singletons, so epages.conf and
 * ep6WebService.conf are each located and parsed once per injector.
 */
package com.epages.ep6.ws.config;

import com.epages.plugin.AbstractPlugin;
import com.google.inject.Singleton;
import com.google.inject.name.Names;

import java.io.File;

import org.apache.commons.configuration.Configuration;

public final class Ep6WsConfigPlugin extends AbstractPlugin {

    @Override
    protected void configure() {
        bind(Ep6WsConfiguration.class).to(Ep6WsConfigurationImpl.class);
        bind(WebServiceConfigurationService.class).annotatedWith(Names.named("withAppKey")).to(FallbackWSConfigService.class);
        bind(WebServiceConfigurationService.class).annotatedWith(Names.named("simple")).to(SimpleWSConfigServiceImpl.class);

        bind(File.class).annotatedWith(Names.named("ep6")).toProvider(Ep6ConfigurationFileProvider.class).in(Singleton.class);

        bind(Configuration.class).annotatedWith(Names.named("ep6")).toProvider(Ep6ConfigurationProvider.class).in(Singleton.class);
        bind(Configuration.class).annotatedWith(Names.named("csv")).toProvider(CsvConfigurationProvider.class).in(Singleton.class);
    }
}
