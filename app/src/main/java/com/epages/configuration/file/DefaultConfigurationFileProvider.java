/*
 * Finds the fixed-name default configuration file once at construction, hands it out on every
 * get(), and registers it with the config watcher when one is bound.
 */
package com.epages.configuration.file;

import com.epages.commons.io.ConfigWatcher;
import com.epages.commons.io.FileWatcher;

import java.io.File;

import javax.inject.Inject;
import javax.inject.Provider;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

final class DefaultConfigurationFileProvider implements Provider<File>{

	private static final Logger log = LoggerFactory.getLogger(DefaultConfigurationFileProvider.class);
	private static final String EPAGESJ_CONFIG_FILENAME_DEFAULT = "epagesj.conf";

	private final File configFile;

	@Inject
	public DefaultConfigurationFileProvider(ConfigFileFinder configFileFinder) {
		this.configFile = configFileFinder.getConfigFile(EPAGESJ_CONFIG_FILENAME_DEFAULT);
		
		// A missing file is only warned about; startup goes on and get() returns null.
		if(configFile == null)
			log.warn("cannot find default configuration file {}", EPAGESJ_CONFIG_FILENAME_DEFAULT);
	}

	@com.google.inject.Inject(optional = true)
	public void registerFileWatcher(@ConfigWatcher FileWatcher fileWatcher) {
		if(configFile != null)
			fileWatcher.watch(configFile);
	}

	@Override
	public File get() {
		return configFile;
	}

}
