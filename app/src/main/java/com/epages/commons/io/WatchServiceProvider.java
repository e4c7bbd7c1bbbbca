/*
 * Creates a new WatchService from the default file system on each get call; an IOException is
 * logged and rethrown unchecked, so whatever requested the service fails.
 */
package com.epages.commons.io;

import java.io.IOException;
import java.nio.file.FileSystems;
import java.nio.file.WatchService;

import javax.inject.Provider;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class WatchServiceProvider implements Provider<WatchService> {

	private static final Logger log = LoggerFactory
			.getLogger(WatchServiceProvider.class);

	@Override
	public WatchService get() {
		try {
			return FileSystems.getDefault().newWatchService();
		} catch (IOException e) {
			log.error(
					"WatchService not available, cannot refresh configuration at runtime",
					e);
			throw new RuntimeException(e);
		}
	}
}
