/*
 * Abstract base for Configuration providers. getConfigURI loads a resource from the context
 * classpath as an INI configuration and returns null when loading fails.
 */
package com.epages.configuration;

import java.net.URL;

import javax.inject.Provider;

import org.apache.commons.configuration.Configuration;
import org.apache.commons.configuration.ConfigurationException;
import org.apache.commons.configuration.HierarchicalINIConfiguration;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class EPJConfigProvider implements Provider<Configuration> {

    private static final Logger log = LoggerFactory.getLogger(EPJConfigProvider.class);

    protected Configuration getConfigURI(String aFilename) {
        final ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
        Configuration config = null;
        // The result is null when no resource has that name.
        URL configFileURL = classLoader.getResource(aFilename);
        try {
            config = new HierarchicalINIConfiguration(configFileURL);
        	log.info("loaded configuration file {}", configFileURL.getFile());

        } catch (ConfigurationException e) {
        	// Only the name is logged, and the caller receives null.
        	log.error("cannot load configuration file " + aFilename);
        }

        return config;
    }

}
