/*
 * Binds the NIO.2-based watcher used for configuration files under the @ConfigWatcher qualifier.
 */
package com.epages.configuration.file;

import com.epages.commons.io.ConfigWatcher;
import com.epages.commons.io.FileWatcher;
import com.epages.commons.io.FileWatcherNIO2;
import com.epages.commons.io.WatchServiceProvider;
import com.epages.plugin.AbstractPlugin;

import java.nio.file.WatchService;

import javax.inject.Singleton;

public class ConfigurationFileWatcherPlugin extends AbstractPlugin {

	@Override
	protected void configure() {

		bind(WatchService.class).toProvider(WatchServiceProvider.class);	
		
		// Singleton, so every file registered through @ConfigWatcher goes to one watcher instance.
		bind(FileWatcher.class).annotatedWith(ConfigWatcher.class).to(FileWatcherNIO2.class).in(Singleton.class);

		
	}

}
