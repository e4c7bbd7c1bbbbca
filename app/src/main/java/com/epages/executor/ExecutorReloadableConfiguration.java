/*
 * Applies pool-size changes from the watched executor configuration to the running executor. It
 * registers itself with the config file watcher at construction. On each refresh it compares the
 * configured sizes with the last applied ones, which it keeps in fields. refresh is synchronized,
 * so concurrent notifications are applied one at a time.
 */
package com.epages.executor;

import com.epages.commons.io.ConfigWatcher;
import com.epages.commons.io.FileWatcher;
import com.epages.commons.io.RefreshListener;

import javax.annotation.concurrent.ThreadSafe;
import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@ThreadSafe
final class ExecutorReloadableConfiguration implements RefreshListener {

    private static final Logger log = LoggerFactory.getLogger(ExecutorReloadableConfiguration.class);

    private final ExecutorConfiguration config;
    private final EPJRefeshableExecutor executor;

    /**
     * Last applied sizes: set from the configuration at construction and updated only when a valid
     * change is applied.
     */
    private int previousCorePoolSize;
    private int previousMaximumPoolSize;
    /**
     * Final and fixed at construction, so once the file's queue size differs, the warning below
     * repeats on every refresh.
     */
    private final int previousWorkQueueSize;

    @Inject
    public ExecutorReloadableConfiguration(EPJRefeshableExecutor executor, ExecutorConfiguration config, @ConfigWatcher FileWatcher watcher) {
        this.executor = executor;
        previousCorePoolSize = config.getCorePoolSize();
        previousMaximumPoolSize = config.getMaximumPoolSize();
        previousWorkQueueSize = config.getWorkQueueSize();

        this.config = config;
        watcher.addListener(this);
    }

    public synchronized void refresh() {

        // Invalid values skip the update and keep the stored sizes, so the next valid file is
        // compared with the sizes still in effect.
        if (isInvalid()) {
            log.warn("illegal values for corePoolSize {} and maximumPoolSize {}", config.getCorePoolSize(), config.getMaximumPoolSize());
        } else if (previousCorePoolSize != config.getCorePoolSize() || previousMaximumPoolSize != config.getMaximumPoolSize()) {
            log.info("executor corePoolSize value changed from {} to {}", previousCorePoolSize, config.getCorePoolSize());
            log.info("executor maximumPoolSize value changed from {} to {}", previousMaximumPoolSize, config.getMaximumPoolSize());
            // the maximum may never be below the core size: raise it first, lower it last
            if (config.getCorePoolSize() > previousCorePoolSize) {
                // Example: core 4 to 8 with max 8 to 16 sets max 16 before core 8; if core only
                // shrinks, core is set first and max after.
                executor.setMaximumPoolSize(config.getMaximumPoolSize());
            }
            previousCorePoolSize = config.getCorePoolSize();
            previousMaximumPoolSize = config.getMaximumPoolSize();
            executor.setCorePoolSize(config.getCorePoolSize());
            executor.setMaximumPoolSize(config.getMaximumPoolSize());
        }
        
        // the work queue cannot be resized at runtime
        if (previousWorkQueueSize != config.getWorkQueueSize()) {
            log.warn("changed Tasks work queue size from {} to {}. Application needs to be restarted", previousWorkQueueSize, config.getWorkQueueSize());
        }

    }

    private boolean isInvalid() {
        // Core 0 with max 4, or core 8 with max 4, is invalid; core 4 with max 4 is valid.
        return config.getCorePoolSize() <= 0 || config.getMaximumPoolSize() <= 0 || config.getMaximumPoolSize() < config.getCorePoolSize();
    }
}
