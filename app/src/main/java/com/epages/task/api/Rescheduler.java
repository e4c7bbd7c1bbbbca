package com.epages.task.api;

import java.util.concurrent.Callable;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledFuture;

/**
 * Runs a task again later.
 */
public interface Rescheduler {

    void setCallable(Callable<Void> callable);

    /**
     * Schedules the callable after the configured delay.
     *
     * @throws RejectedExecutionException when it was rescheduled the configured maximum number of
     *             times already
     */
    ScheduledFuture<Void> reschedule();
}
