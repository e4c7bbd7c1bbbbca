/*
 * Registers the configuration bindings with Guice so that each Configuration or DataConfiguration
 * injection resolves through one shared provider instance, and applies the environment's HTTP
 * proxy settings to JVM system properties as soon as the injector is created.
 */
package com.epages.configuration;

import com.epages.plugin.AbstractBasicPlugin;
import com.epages.plugin.FeatureService;
import com.epages.plugin.FeatureServiceImpl;
import com.google.inject.multibindings.Multibinder;
import com.google.inject.name.Names;

import javax.inject.Singleton;

import org.apache.commons.configuration.Configuration;
import org.apache.commons.configuration.DataConfiguration;

public final class ConfigurationBasicPlugin extends AbstractBasicPlugin {

    @Override
    protected void configure() {
        // Because the provider is a singleton and always returns the same composite it built,
        // every Configuration injection shares one instance.
        bind(ConfigurationProvider.class).in(Singleton.class);
        bind(Configuration.class).toProvider(ConfigurationProvider.class);

        bind(DataConfigProvider.class).in(Singleton.class);
        bind(DataConfiguration.class).toProvider(DataConfigProvider.class);

        bind(FeatureService.class).to(FeatureServiceImpl.class).in(Singleton.class);

        // Eager creation runs the configurator's injected init method when the injector starts,
        // before any other code opens connections.
        bind(HttpProxySystemPropertiesConfigurator.class).asEagerSingleton();

        // Leeres Multibinding anlegen, damit das Set auch ohne Beiträge injiziert werden kann
        Multibinder.newSetBinder(binder(), Configuration.class, Names.named("default"));
    }


}
