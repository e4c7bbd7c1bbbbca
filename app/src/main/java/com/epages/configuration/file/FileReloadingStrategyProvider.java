package com.epages.configuration.file;

import javax.inject.Provider;

import org.apache.commons.configuration.reloading.FileChangedReloadingStrategy;
import org.apache.commons.configuration.reloading.ReloadingStrategy;

final class FileReloadingStrategyProvider implements Provider<ReloadingStrategy> {

	@Override
	public ReloadingStrategy get() {
		// Creates a new strategy on each call, so each configuration file has its own.
		FileChangedReloadingStrategy strategy = new FileChangedReloadingStrategy();
		// the file watcher announces each change; a delay would hide changes read within it
		strategy.setRefreshDelay(0);
		return strategy;
	}

}
