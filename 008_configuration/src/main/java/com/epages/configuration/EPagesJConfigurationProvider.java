package com.epages.configuration;

import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.Properties;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Provider;

import org.apache.commons.configuration.CompositeConfiguration;
import org.apache.commons.configuration.Configuration;
import org.apache.commons.configuration.EnvironmentConfiguration;
import org.apache.commons.configuration.SystemConfiguration;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * CompositeConfiguration answers each key from the first added configuration that contains it, so
 * the order of the addConfiguration calls below is the priority order: system properties,
 * environment, optional file, default file, misc defaults.
 */
final class EPagesJConfigurationProvider implements Provider<Configuration> {

	private static final Logger log = LoggerFactory.getLogger(EPagesJConfigurationProvider.class);
	
	private final CompositeConfiguration configurations = new CompositeConfiguration();

	private static final String CURRENT_VERSION_DEFAULT = "x.x.x";

	private static final String APPLICATION_PROPERTIES = "application.properties";

	/**
	 * Create configuration, make resource custom- and default- aware. 
	 * @param optional optional resource. Keys from this resource have priority over the default resources
	 * @param epagesjConf default configuration file
	 * @param defaultValues default resources. Keys from these resources have lowest priority
	 */
	@Inject
	public EPagesJConfigurationProvider(@Named("optional") Configuration optional, @Named("default") Configuration epagesjConf,
			@Named("default") Set<Configuration> defaultValues) {

		//always set version from properties
		configurations.setProperty(EPagesJConfigurationProperties.CURRENT_VERSION_KEY.getKey(), getCurrentVersion());

		// system properties
		configurations.addConfiguration(new SystemConfiguration());
		// Environment variables rank below system properties, so a -D value wins over an exported
		// variable of the same name.
		configurations.addConfiguration(new EnvironmentConfiguration());

		// optional? file
		configurations.addConfiguration(optional);

		// default file (right now, not optional)
		configurations.addConfiguration(epagesjConf);
		
		//misc default values
		for (Configuration defaultConfiguration : defaultValues) {
			// These rank lowest. Among themselves, the Set's iteration order decides which one
			// wins for a shared key.
			configurations.addConfiguration(defaultConfiguration);
		}
		
		// log all available configuration keys
		logAllConfigurationValues(configurations);
	}

	/**
	 * Load the current project version from the defined property keys
	 * @return the current project version. If the value was not found, 'x.x.x' is returned
	 */
	private static String getCurrentVersion() {
		// If application.properties is absent or unreadable, props stays empty and the "x.x.x"
		// default is returned.
		Properties props = new Properties();
		ClassLoader contextClassLoader = Thread.currentThread().getContextClassLoader();
		try (InputStream applicationPropertiesAsStream = contextClassLoader
				.getResourceAsStream(APPLICATION_PROPERTIES)) {
			// getResourceAsStream returns null for a missing resource, so loading is skipped
			// instead of failing.
			if (applicationPropertiesAsStream != null) {
				props.load(applicationPropertiesAsStream);
			}
		} catch (IOException e) {
			log.error("cannot read file " + APPLICATION_PROPERTIES, e);
		}
		return props.getProperty(EPagesJConfigurationProperties.CURRENT_VERSION_KEY.getKey(),
				CURRENT_VERSION_DEFAULT);
	}

	@SuppressWarnings("unchecked")
	private void logAllConfigurationValues(CompositeConfiguration configuration) {
		// The guard skips the key walk when info logging is off.
		if (log.isInfoEnabled()) {
			log.info("Configuration Keys:");
			Iterator<String> iterator = configuration.getKeys();
			while (iterator.hasNext()) {
				String key = iterator.next();
				// Logs the keys only: values from system properties and the environment may be secrets.
				log.info("\t{}", key);
			}
		}
	}

	@Override
	public Configuration get() {
		// Always returns the composite built in the constructor. File-backed parts check for
		// changes on access according to their reloading strategy.
		return this.configurations;
	}

}
