/*
 * Builds the singleton "csv" configuration from the file ep6WebService.conf, located by the config
 * file finder. It never returns null. When the file is not found or cannot be loaded, the error is
 * logged and an empty configuration is returned, so every store lookup yields no values and the
 * services reading it throw WebServiceConfigurationException.
 */
package com.epages.ep6.ws.config;

import com.epages.configuration.file.ConfigFileFinder;

import java.io.File;

import javax.inject.Inject;
import javax.inject.Provider;

import org.apache.commons.configuration.BaseConfiguration;
import org.apache.commons.configuration.Configuration;
import org.apache.commons.configuration.ConfigurationException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

final class CsvConfigurationProvider implements Provider<Configuration> {

    private static final Logger log = LoggerFactory.getLogger(CsvConfigurationProvider.class);

    private static final String EP6_WEBSERVICE_FILENAME = "ep6WebService.conf";
    private final ConfigFileFinder finder;

    @Inject
    public CsvConfigurationProvider(final ConfigFileFinder finder) {
        this.finder = finder;
    }

    @Override
    public Configuration get() {
        final File configFile = finder.getConfigFile(EP6_WEBSERVICE_FILENAME);
        if (configFile != null) {
            try {
                return new CsvConfigurationImpl(configFile);
            } catch (ConfigurationException e) {
                log.error("cannot load configuration file " + configFile.getName(), e);
            }
        } else {
            log.error("cannot find ep6 webservice configuration file {}", EP6_WEBSERVICE_FILENAME);
        }
        // Empty result shared by both failure paths.
        return new BaseConfiguration();
    }
}
