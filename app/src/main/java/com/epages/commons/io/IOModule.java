/*
 * Guice module that supplies WatchService instances through WatchServiceProvider.
 */
package com.epages.commons.io;

import com.google.inject.AbstractModule;

import java.nio.file.WatchService;

public class IOModule extends AbstractModule {

	@Override
	protected void configure() {
		bind(WatchService.class).toProvider(WatchServiceProvider.class);
	}
}
