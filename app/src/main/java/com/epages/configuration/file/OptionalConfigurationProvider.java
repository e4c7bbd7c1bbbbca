/*
 * Loads the optional config file the same way the default provider loads its file. The file's name
 * comes from the epagesjConfig.filename system property or environment variable. The result is an
 * INI configuration with the injected reloading strategy, or an empty PropertiesConfiguration when
 * no file is set, found or parseable. The field is built once and returned unchanged by get.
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

final class OptionalConfigurationProvider implements Provider<Configuration> {

	private static final Logger log = LoggerFactory.getLogger(OptionalConfigurationProvider.class);
	
	private final FileConfiguration fileConfiguration;

	/**
	 * Create a configuration 
	 * @param strategy a reloading strategy
	 * @param optionalConfigFile optional config file to load
	 */
	@Inject
	public OptionalConfigurationProvider(ReloadingStrategy strategy, @Nullable @Named("optional") File optionalConfigFile) {
		// init runs in the constructor, so a missing or broken file is only logged and never fails
		// injection.
		fileConfiguration = init(strategy, optionalConfigFile);
	}

	/**
	 * The strategy is this configuration's own: it follows this file only.
	 */
	private FileConfiguration init(ReloadingStrategy strategy, File optionalConfigFile) {
		FileConfiguration result = null;
		// Null when the property is unset or the finder found nothing; loading is then skipped.
		if (optionalConfigFile != null) {
			try {
				// Parsing happens here, and a failure throws ConfigurationException before the
				// strategy is set.
				HierarchicalINIConfiguration configuration = new HierarchicalINIConfiguration(optionalConfigFile);
				result = configuration;
				configuration.setReloadingStrategy(strategy);
				log.info("found optional configuration file {}", optionalConfigFile.getAbsolutePath());
			} catch (ConfigurationException e) {
				log.warn("cannot load optional configuration filer", e);
			}
		} 
		// Reached for a null file and for a parse failure alike, so get never returns null and the
		// composite always receives a configuration.
		if(result == null) {
			result = new PropertiesConfiguration();
		}
		return result;
	}

	@Override
	public FileConfiguration get() {
		// The covariant FileConfiguration return still fits the Configuration binding in
		// ConfigurationFileModule.
		return fileConfiguration;
	}

}
