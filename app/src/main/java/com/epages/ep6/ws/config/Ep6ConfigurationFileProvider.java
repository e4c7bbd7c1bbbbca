/*
 * Locates epages.conf for the "ep6" binding. It looks first in the EP6 config directory given by
 * the directory configuration, then through the config file finder. It returns the first candidate
 * that exists, or null when neither does; the configuration provider turns null into an empty
 * configuration.
 */
package com.epages.ep6.ws.config;

import com.epages.configuration.file.ConfigFileFinder;
import com.epages.configuration.file.EPagesJDirConfiguration;

import java.io.File;

import javax.inject.Inject;
import javax.inject.Provider;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

final class Ep6ConfigurationFileProvider implements Provider<File> {

    private static final String EPAGES_CONF_FILENAME = "epages.conf";
    private static final Logger log = LoggerFactory.getLogger(Ep6ConfigurationFileProvider.class);

    private final EPagesJDirConfiguration dirConfiguration;
    private final ConfigFileFinder finder;

    @Inject
    public Ep6ConfigurationFileProvider(final EPagesJDirConfiguration dirConfiguration, final ConfigFileFinder finder) {
        this.dirConfiguration = dirConfiguration;
        this.finder = finder;
    }

    @Override
    public File get() {
        File configFile = new File(this.dirConfiguration.getEp6ConfigDir(), EPAGES_CONF_FILENAME);
        // The directory copy wins over the finder's copy when both exist.
        if (configFile.exists()) {
            log.info("found epages.conf file {} on the filesystem", configFile.getPath());
            return configFile;
        }
        configFile = this.finder.getConfigFile(EPAGES_CONF_FILENAME);
        if (configFile != null && configFile.exists()) {
            log.info("found epages.conf file {} from epagesj", configFile.getPath());
            return configFile;
        }
        // The logged path is the finder's result when it returned a file, otherwise just the bare
        // file name.
        log.info("cannot find epages.conf file {} on the filesystem.", configFile != null ? configFile.getPath() : EPAGES_CONF_FILENAME);
        return null;
    }
}
