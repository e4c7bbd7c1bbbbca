package com.epages.configuration.file;

import com.epages.commons.io.FileWatcher;
import com.epages.configuration.EPagesJConfigurationProperties;
import com.google.inject.Inject;

import java.io.File;

import javax.inject.Provider;

import org.apache.commons.configuration.CompositeConfiguration;
import org.apache.commons.configuration.EnvironmentConfiguration;
import org.apache.commons.configuration.SystemConfiguration;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Provider that tries to load an optional config file. <br/>
 * The file name is taken from the property
 * {@link com.epages.configuration.EPagesJConfigurationProperties#EPAGESJ_CONFIGFILENAME}.
 * The File is monitored as well.
 * 
 */
final class OptionalConfigurationFileProvider implements Provider<File> {

	private static final Logger log = LoggerFactory.getLogger(OptionalConfigurationFileProvider.class);
	
	private final File configFile;

	/**
	 * Create optional file
	 * @param epagesjConfigFileFinder finder used to locate the file
	 * @param fileMonitor watcher that monitors the file
	 */
	@Inject
	public OptionalConfigurationFileProvider(EpagesjConfigFileFinder epagesjConfigFileFinder, @ConfigWatcher FileWatcher fileMonitor) {
		// Resolved once at construction, and the provider is a singleton, so later changes to the
		// property have no effect.
		configFile = getOptionalConfigFile(epagesjConfigFileFinder, getOptionalConfigFilename());
		// always monitor optional config
		fileMonitor.watch(configFile);
	}

	/**
	 * Reads epagesjConfig.filename from system properties first, then the environment. The
	 * composite cannot be used here because it depends on this provider.
	 */
	private String getOptionalConfigFilename() {
		CompositeConfiguration configuration = new CompositeConfiguration();
		configuration.addConfiguration(new SystemConfiguration());
		configuration.addConfiguration(new EnvironmentConfiguration());
		// Null when neither source sets the key, which getOptionalConfigFile treats as "no
		// optional file".
		return configuration.getString(EPagesJConfigurationProperties.EPAGESJ_CONFIGFILENAME.getKey());
	}
	
	/**
	 * get optional config file or null
	 * @param configFileFinder 
	 * @param filename
	 * @return the optional config file, or null if it is not set or cannot be found
	 */
	private File getOptionalConfigFile(EpagesjConfigFileFinder configFileFinder, String filename){
		if(filename==null){
			log.info("optional config file is not set. Property '{}' is not set ", EPagesJConfigurationProperties.EPAGESJ_CONFIGFILENAME.getKey());
			return null;
		}
		// Same lookup as for the default file. With EPAGESJ_CONFIG unset, a value of "local.conf"
		// checks conf/local.conf on disk, then on the classpath.
		File result = configFileFinder.getConfigFile(filename);
		if(result==null){
			log.error("cannot find configuration file {}", filename);
		}else{
			log.info("loaded optional config file {}", result.getName());
		}
		return result;
	}
	
	@Override
	public File get() {
		return configFile;
	}

}
