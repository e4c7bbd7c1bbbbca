package com.epages.executor;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Base of the components that schedule their work on the {@link EPJExecutor}.
 */
public abstract class AbstractEPJExecutor {

    private final EPJExecutor executor;

    protected AbstractEPJExecutor(EPJExecutor executor) {
        this.executor = executor;
    }

    public ScheduledFuture<?> scheduleAtFixedRate(Runnable command, long initialDelay, long period, TimeUnit unit) {
        return executor.scheduleAtFixedRate(command, initialDelay, period, unit);
    }
}
