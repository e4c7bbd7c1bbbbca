/*
 * Guice module that binds the merged Configuration and the DataConfiguration to singleton
 * providers. It declares an empty named "default" set of configurations, and it installs the file
 * module that supplies the named "optional" and "default" configurations the merged provider
 * injects.
 */
package com.epages.configuration;

import com.epages.commons.plugin.Plugin;
import com.epages.configuration.file.ConfigurationFileModule;
import com.google.inject.AbstractModule;
import com.google.inject.TypeLiteral;
import com.google.inject.multibindings.Multibinder;
import com.google.inject.name.Names;

import javax.inject.Singleton;

import org.apache.commons.configuration.Configuration;
import org.apache.commons.configuration.DataConfiguration;

public final class ConfigurationPlugin extends AbstractModule implements Plugin {

	@Override
	protected void configure() {
		/* Configuration */
		bind(EPagesJConfigurationProvider.class).in(Singleton.class);
		// The provider is a singleton and get returns its one field, so every injected
		// Configuration is the same composite, built once in the provider's constructor.
		bind(Configuration.class).toProvider(EPagesJConfigurationProvider.class);

		/* DataConfiguration */
		bind(DataConfigProvider.class).in(Singleton.class);
		bind(DataConfiguration.class).toProvider(DataConfigProvider.class);
		// allow Set<Configuration> injection when there is no configuration bound
		Multibinder.newSetBinder(binder(), new TypeLiteral<Configuration>() {
		}, Names.named("default"));

		install(new ConfigurationFileModule());

	}

}
