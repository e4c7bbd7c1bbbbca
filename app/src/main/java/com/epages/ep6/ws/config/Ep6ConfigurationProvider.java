/*
 * Turns the epages.conf file into the singleton "ep6" configuration, parsed as INI with sections.
 * A file from the file provider is loaded and given the injected reloading strategy. When the
 * provider returns null or parsing fails, an empty properties configuration is returned instead,
 * so callers always receive an object, possibly one without keys.
 */
package com.epages.ep6.ws.config;

import java.io.File;

import javax.annotation.Nullable;
import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Provider;

import org.apache.commons.configuration.Configuration;
import org.apache.commons.configuration.ConfigurationException;
import org.apache.commons.configuration.HierarchicalINIConfiguration;
import org.apache.commons.configuration.PropertiesConfiguration;
import org.apache.commons.configuration.reloading.ReloadingStrategy;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

final class Ep6ConfigurationProvider implements Provider<Configuration> {

    private static final Logger log = LoggerFactory.getLogger(Ep6ConfigurationProvider.class);

    private final Provider<File> configFileProvider;
    private final ReloadingStrategy strategy;

    @Inject
    public Ep6ConfigurationProvider(final ReloadingStrategy strategy, @Nullable final @Named("ep6") Provider<File> configFileProvider) {
        this.configFileProvider = configFileProvider;
        this.strategy = strategy;
    }

    @Override
    public Configuration get() {
        // Both this binding and the file binding are singletons, so the file is located and parsed
        // once per injector.
        final File configFile = this.configFileProvider.get();
        if (configFile != null) {
            try {
                final HierarchicalINIConfiguration config = new HierarchicalINIConfiguration(configFile);
                // Because the binding is a singleton, later changes to the file reach callers only
                // through this reloading strategy, which follows this file alone.
                config.setReloadingStrategy(strategy);
                log.info("EP6 configuration loaded from {}", configFile.getAbsolutePath());
                return config;
            } catch (ConfigurationException e) {
                log.warn("cannot load EP6 configuration file", e);
            }
        }
        // A load failure is logged only at warn level; the missing-file case is logged by the file
        // provider.
        return new PropertiesConfiguration();
    }
}
