/*
 * Resolves an optional configuration file whose name comes from a system property or environment
 * variable. It looks the file up once through ConfigFileFinder and registers the result with the
 * config watcher. get() returns that same File, or null when the name is unset or no file matches.
 */
package com.epages.configuration.file;

import com.epages.commons.io.ConfigWatcher;
import com.epages.commons.io.FileWatcher;
import com.epages.configuration.EPagesJConfigurationProperties;

import java.io.File;

import javax.inject.Inject;
import javax.inject.Provider;

import org.apache.commons.configuration.CompositeConfiguration;
import org.apache.commons.configuration.EnvironmentConfiguration;
import org.apache.commons.configuration.SystemConfiguration;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

final class OptionalConfigurationFileProvider implements Provider<File> {

	private static final Logger log = LoggerFactory.getLogger(OptionalConfigurationFileProvider.class);

	
	private final File configFile;
	
	@Inject
	public OptionalConfigurationFileProvider(ConfigFileFinder configFileFinder, @ConfigWatcher FileWatcher fileMonitor) {
		configFile = getOptionalConfigFile(configFileFinder, getOptionalConfigFilename());
		fileMonitor.watch(configFile);
	}


	private String getOptionalConfigFilename() {
		// System properties are added first, so a -D value wins over an environment variable with
		// the same key.
		CompositeConfiguration configuration = new CompositeConfiguration();
		configuration.addConfiguration(new SystemConfiguration());
		configuration.addConfiguration(new EnvironmentConfiguration());
		// Null when neither source defines the key, which the lookup below treats as no optional
		// file.
		return configuration.getString(EPagesJConfigurationProperties.EPAGESJ_CONFIGFILENAME);
	}
	
	private File getOptionalConfigFile(ConfigFileFinder configFileFinder, String configFilename)
	{
		if(configFilename == null){
			log.info("optional config file is not set. Property '{}' is not set " 
						, EPagesJConfigurationProperties.EPAGESJ_CONFIGFILENAME);
			return null;
		} 
		
		// Same search as the default file: the configured directory first, then the classpath.
		File result = configFileFinder.getConfigFile(configFilename);
		// A name that is set but matches no file is logged as an error, while an unset name is
		// only info.
		if(result == null)
			log.error("cannot find configuration file {}", configFilename);
		else
			log.info("loaded optional config file {}", result.getName());
		
		return result;
	}

	@Override
	public File get() {
		return configFile;
	}

}
