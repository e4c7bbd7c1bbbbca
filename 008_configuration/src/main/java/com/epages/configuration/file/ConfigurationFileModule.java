/*
 * Wires how config files are found, watched and loaded. The finder resolves file names against the
 * deployment directories, and the file providers locate and watch the optional and default files.
 * The configuration providers then load those files as INI configurations with a reloading
 * strategy. The named "optional" and "default" File bindings feed the Configuration providers of
 * the same name.
 */
package com.epages.configuration.file;

import com.epages.commons.io.FileWatcher;
import com.epages.commons.io.FileWatcherNIO2;
import com.epages.commons.io.IOModule;
import com.google.inject.AbstractModule;
import com.google.inject.name.Names;

import java.io.File;

import javax.inject.Singleton;

import org.apache.commons.configuration.Configuration;
import org.apache.commons.configuration.reloading.ReloadingStrategy;

public final class ConfigurationFileModule extends AbstractModule {

	@Override
	protected void configure() {
		/* configuration relevant bindings */
		bind(ReloadingStrategy.class).toProvider(FileReloadingStrategyProvider.class).in(Singleton.class);
		// multiple deployment configurations
		bind(EPagesJDirConfiguration.class).to(EPagesJDirEnvConfiguration.class).in(Singleton.class);

		//misc FileFinder
		bind(EpagesjConfigFileFinder.class).to(EpagesjConfigFileFinderImpl.class).in(Singleton.class);
		/* file monitor */
		install(new IOModule());
		
		// The qualifier and the singleton scope give both file providers the same watcher
		// instance, apart from any FileWatcher bound without the qualifier.
		bind(FileWatcher.class).annotatedWith(ConfigWatcher.class).to(FileWatcherNIO2.class).in(Singleton.class);

		/* optional */
		bind(OptionalConfigurationFileProvider.class).in(Singleton.class);
		// The binding itself is unscoped, but its provider is a singleton, so each lookup returns
		// the file found once at construction. That file may be null, so injection points must be
		// marked @Nullable, as the configuration providers do.
		bind(File.class).annotatedWith(Names.named("optional")).toProvider(OptionalConfigurationFileProvider.class);

		bind(OptionalConfigurationProvider.class).in(Singleton.class);
		bind(Configuration.class).annotatedWith(Names.named("optional"))
				.toProvider(OptionalConfigurationProvider.class);
		
		/* default */
		bind(DefaultConfigurationFileProvider.class).in(Singleton.class);
		// The same as the optional file: a single lookup result that may be null, which the
		// default configuration provider accepts through @Nullable.
		bind(File.class).annotatedWith(Names.named("default")).toProvider(DefaultConfigurationFileProvider.class);

		
		bind(DefaultConfigurationProvider.class).in(Singleton.class);
		bind(Configuration.class).annotatedWith(Names.named("default"))
				.toProvider(DefaultConfigurationProvider.class);		
	}

}
