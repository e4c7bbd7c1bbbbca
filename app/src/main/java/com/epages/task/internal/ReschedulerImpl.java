/*
 * Schedules one callable again on EPJExecutor after the configured delay and refuses once the
 * reschedule count reaches the configured maximum. The counter lives in the instance, and
 * TaskPlugin binds Rescheduler unscoped, so each injection starts at zero.
 */
package com.epages.task.internal;

import com.epages.executor.EPJExecutor;
import com.epages.task.api.Rescheduler;
import com.epages.task.api.TaskExecutorConfiguration;

import java.util.concurrent.Callable;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * One per task: counts the reschedules of its callable.
 */
final class ReschedulerImpl implements Rescheduler {

    private final EPJExecutor executor;
    private final TaskExecutorConfiguration config;
    private Callable<Void> callable;
    private int reschedules;

    @Inject
    public ReschedulerImpl(EPJExecutor executor, TaskExecutorConfiguration config) {
        this.executor = executor;
        this.config = config;
    }

    @Override
    public void setCallable(Callable<Void> callable) {
        this.callable = callable;
    }

    /**
     * Synchronized so the check and the increment act as one step when two threads reschedule at
     * once.
     */
    @Override
    public synchronized ScheduledFuture<Void> reschedule() {
        // With a maximum of 3, calls one to three schedule and the fourth throws "rescheduled 3
        // times already"; a maximum of 0 rejects the first call.
        if (reschedules >= config.getMaxNumReschedules()) {
            throw new RejectedExecutionException(String.format("rescheduled %d times already", reschedules));
        }
        // Counted before scheduling, so a call whose schedule throws still uses up an attempt.
        reschedules++;
        // setCallable has to come first; the delay is read from the configuration on every call.
        return executor.schedule(callable, config.getRescheduleDelayInMillis(), TimeUnit.MILLISECONDS);
    }
}
