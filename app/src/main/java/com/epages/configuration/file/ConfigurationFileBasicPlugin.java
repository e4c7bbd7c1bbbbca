/*
 * Guice module that wires the configuration-file pieces. It binds the directory source and the
 * file finder as singletons, installs the watcher module, and binds two named pairs of File and
 * Configuration providers, "optional" and "default". Each provider class is bound as a singleton,
 * so its File is resolved once and every injection of the named binding shares it.
 */
package com.epages.configuration.file;

import com.epages.plugin.AbstractBasicPlugin;
import com.google.inject.name.Names;

import java.io.File;

import javax.inject.Singleton;

import org.apache.commons.configuration.Configuration;
import org.apache.commons.configuration.reloading.ReloadingStrategy;

public final class ConfigurationFileBasicPlugin extends AbstractBasicPlugin {

	@Override
	protected void configure() {

		// Unscoped: a strategy follows the one file it was last given, so each configuration gets its own.
		bind(ReloadingStrategy.class).toProvider(FileReloadingStrategyProvider.class);

		// Environment-backed directories: EPAGESJ_CONFIG, with "conf" as the fallback.
		bind(EPagesJDirConfiguration.class).to(EPagesJDirEnvConfiguration.class).in(Singleton.class);
		bind(ConfigFileFinder.class).to(EpagesjConfigFileFinderImpl.class).in(Singleton.class);
		
		// Supplies the @ConfigWatcher FileWatcher that both file providers register their files
		// with.
		install(new ConfigurationFileWatcherPlugin());

		bind(OptionalConfigurationFileProvider.class).in(Singleton.class);
		// The optional File is found in the provider's constructor, so later injections get the
		// same object without searching again.
		bind(File.class).annotatedWith(Names.named("optional")).toProvider(OptionalConfigurationFileProvider.class);
		bind(OptionalConfigurationProvider.class).in(Singleton.class);
		bind(Configuration.class).annotatedWith(Names.named("optional")).toProvider(OptionalConfigurationProvider.class);
		
		bind(DefaultConfigurationFileProvider.class).in(Singleton.class);
		// The default File is looked up by the fixed name epagesj.conf, not by a property.
		bind(File.class).annotatedWith(Names.named("default")).toProvider(DefaultConfigurationFileProvider.class);
		bind(DefaultConfigurationProvider.class).in(Singleton.class);
		bind(Configuration.class).annotatedWith(Names.named("default")).toProvider(DefaultConfigurationProvider.class);

	}
}
