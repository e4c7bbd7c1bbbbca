/*
 * Settings for building the task pool: core and maximum thread counts, idle keep-alive, whether
 * core threads may time out, thread factory, rejection handler, work queue and shutdown wait.
 */
package com.epages.executor;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public interface ExecutorConfiguration {

    int getCorePoolSize();

    int getMaximumPoolSize();

    long getKeepAliveTime();

    TimeUnit getKeepAliveTimeUnit();

    boolean isAllowCoreThreadTimeOut();

    ThreadFactory getThreadFactory();

    RejectedExecutionHandler getRejectedExecutionHandler();

    /**
     * Given in milliseconds, unlike the keep-alive, which comes with its own unit.
     */
    int getAwaitTerminationInMillis();

    BlockingQueue<Runnable> getWorkQueue();

    int getWorkQueueSize();
}
