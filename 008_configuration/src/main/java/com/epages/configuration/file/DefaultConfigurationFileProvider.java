/*
 * Finds the default file epagesj.conf once at construction and registers it with the config
 * watcher. Every get returns that same File, or null when the finder found none.
 */
package com.epages.configuration.file;

import com.epages.commons.io.FileWatcher;
import com.google.inject.Inject;

import java.io.File;

import javax.inject.Provider;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

final class DefaultConfigurationFileProvider implements Provider<File> {

	private static final Logger log = LoggerFactory.getLogger(DefaultConfigurationFileProvider.class);

	/** default config filename */
	private static final String EPAGESJ_CONFIG_FILENAME_DEFAULT = "epagesj.conf";
	
	private final File configFile;

	@Inject
	public DefaultConfigurationFileProvider(EpagesjConfigFileFinder configFileFinder, @ConfigWatcher FileWatcher fileMonitor) {
		// The finder searches the config directory first, then conf on the classpath.
		configFile = configFileFinder.getConfigFile(EPAGESJ_CONFIG_FILENAME_DEFAULT);
		// always monitor default config
		fileMonitor.watch(configFile);
		
		if(configFile == null) {
			log.warn("cannot find default configuration file {}", EPAGESJ_CONFIG_FILENAME_DEFAULT);
		}
	}

	@Override
	public File get() {
		// Null when neither location held the file; the consumer then falls back to an empty
		// configuration.
		return configFile;
	}

}
