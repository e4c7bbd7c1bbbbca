/*
 * Merges several configuration sources into one CompositeConfiguration, built once in the
 * constructor and returned unchanged by get. Lookups take a key from the first added source that
 * holds it, so the constructor's order of additions decides which source wins.
 */
package com.epages.configuration;

import com.epages.commons.version.Version;

import java.util.Iterator;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Provider;

import org.apache.commons.configuration.CompositeConfiguration;
import org.apache.commons.configuration.Configuration;
import org.apache.commons.configuration.SystemConfiguration;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

final class ConfigurationProvider implements Provider<Configuration> {
    private static final Logger log = LoggerFactory.getLogger(ConfigurationProvider.class);

    private final CompositeConfiguration configurations;

    @Inject
    public ConfigurationProvider(@Named("optional") Configuration optional,
                                 @Named("default") Configuration epagesjConf,
                                 @Named("default") Set<Configuration> defaultValues) {

        // Added sources win in this order: JVM system properties first, then environment
        // variables, then the optional configuration, then the epagesj configuration, then the
        // default contributions. For example, if http_proxy is both a system property and an
        // environment variable, the system property is used.
        configurations = new CompositeConfiguration();

        configurations.setProperty("currentVersion", Version.getCurrentVersion());
        configurations.addConfiguration(new SystemConfiguration());
        configurations.addConfiguration(new EnvironmentConfiguration());
        configurations.addConfiguration(optional);
        configurations.addConfiguration(epagesjConf);

        // The default set may be empty, because the plugin always declares its multibinding;
        // iteration order follows the set.
        for (Configuration defaultConfiguration : defaultValues) {
            configurations.addConfiguration(defaultConfiguration);
        }

        logAllConfigurationValues(configurations);
    }

    /**
     * Lists every merged key with its value only when debug logging is on, writing "(null)" for
     * keys that have no value.
     */
    private void logAllConfigurationValues(CompositeConfiguration configuration) {
        if (log.isDebugEnabled()) {
            log.debug("Configuration Values:");
            Iterator<String> iterator = configuration.getKeys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                log.debug("\t{} = {}", key, configuration.getProperty(key) != null ? configuration.getProperty(key).toString() : "(null)");
            }
        }
    }

    @Override
    public Configuration get() {
        return configurations;
    }
}
