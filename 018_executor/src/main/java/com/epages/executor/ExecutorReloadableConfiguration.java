/*
 * Applies configuration changes to the running executor whenever the config file watcher reports a
 * refresh. The constructor snapshots the core pool size and work queue size, then registers itself
 * with the watcher. Each refresh compares the current values against that snapshot. A core pool
 * size change is pushed to the executor. A queue size change is only logged, because it takes
 * effect only after a restart.
 */
package com.epages.executor;

import com.epages.commons.io.FileWatcher;
import com.epages.commons.io.RefreshListener;
import com.epages.configuration.file.ConfigWatcher;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

final class ExecutorReloadableConfiguration implements RefreshListener {
	private static final Logger log = LoggerFactory
			.getLogger(ExecutorReloadableConfiguration.class);
	private final ExecutorConfiguration config;
	private final EPJExecutor executor;
	/**
	 * Updated after each applied change, so the next refresh compares against the value the
	 * executor last received.
	 */
	private int previousCorePoolSize;
	/**
	 * Final and never updated, so once the queue size differs, every later refresh logs the
	 * warning again.
	 */
	private final int previusWorkQueueSize;

	@Inject
	public ExecutorReloadableConfiguration(EPJExecutor executor,
			ExecutorConfiguration config, @ConfigWatcher FileWatcher watcher) {
		this.executor = executor;
		this.previousCorePoolSize = config.getCorePoolSize();
		this.previusWorkQueueSize = config.getWorkQueueSize();
		this.config = config;
		// Registering last means every field is set before the watcher can call refresh.
		watcher.addListener(this);
	}

	@Override
	public synchronized void refresh() {
		// For example, with a snapshot of 10 and a config value of 16, this logs "10 to 16", sets
		// the executor to 16 and stores 16. A repeat refresh then does nothing.
		if (previousCorePoolSize != config.getCorePoolSize()) {
			log.info("executor core pool size value changed from {} to {}",
					previousCorePoolSize, config.getCorePoolSize());
			executor.setCorePoolSize(config.getCorePoolSize());
			previousCorePoolSize = config.getCorePoolSize();
		}
		if (previusWorkQueueSize != config.getWorkQueueSize()) {
			log.warn(
					"changed Tasks work queue size from {} to {}. Application needs to be restarted",
					previusWorkQueueSize, config.getWorkQueueSize());
		}
	}

}
