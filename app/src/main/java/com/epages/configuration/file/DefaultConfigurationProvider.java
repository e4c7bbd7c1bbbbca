/*
 * Turns the default config File, which may be null, into a Configuration once, at construction.
 * When the file loads, the result is an INI configuration with the injected reloading strategy;
 * otherwise it is an empty PropertiesConfiguration. get returns that same instance, which the
 * merged provider adds after the optional configuration, so the optional configuration's keys take
 * priority.
 */
package com.epages.configuration.file;

import com.google.inject.Inject;

import java.io.File;

import javax.annotation.Nullable;
import javax.inject.Named;
import javax.inject.Provider;

import org.apache.commons.configuration.Configuration;
import org.apache.commons.configuration.ConfigurationException;
import org.apache.commons.configuration.FileConfiguration;
import org.apache.commons.configuration.HierarchicalINIConfiguration;
import org.apache.commons.configuration.PropertiesConfiguration;
import org.apache.commons.configuration.reloading.ReloadingStrategy;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

final class DefaultConfigurationProvider implements Provider<Configuration> {

	private static final Logger log = LoggerFactory.getLogger(DefaultConfigurationProvider.class);
	
	private final Configuration fileConfiguration;

	@Inject
	public DefaultConfigurationProvider(ReloadingStrategy strategy, @Nullable @Named("default") File defaultConfigFile) {
		fileConfiguration = init(strategy, defaultConfigFile);
	}

	private Configuration init(ReloadingStrategy strategy, File defaultConfigFile) {
		FileConfiguration result = null;
		if (defaultConfigFile != null) {
			try {
				// The constructor reads and parses the file at once and throws
				// ConfigurationException if it cannot.
				HierarchicalINIConfiguration configuration = new HierarchicalINIConfiguration(defaultConfigFile);
				result = configuration;
				// Set only after a successful parse. With the provided
				// FileChangedReloadingStrategy and its refresh delay of 0, each property read
				// rechecks the file and reloads it after a change.
				configuration.setReloadingStrategy(strategy);
				log.info("found default configuration file {}", defaultConfigFile.getAbsolutePath());
			} catch (ConfigurationException e) {
				log.warn("default configuration file error", e);
			}
		} 
		// Covers both a null file and a parse failure, so get never returns null. The empty
		// configuration simply contributes no keys to the composite.
		if(result == null) {
			result = new PropertiesConfiguration();
		}
		return result;
	}

	@Override
	public Configuration get() {
		return fileConfiguration;
	}

}
