/*
 * Supplies thread-pool settings by reading each value from an injected DataConfiguration under a
 * key from the nested enum. When a key is absent, a hard-coded default is used instead. The
 * maximum pool size mirrors the core pool size, and the default queue is effectively unbounded.
 * Every call to getWorkQueue builds a new queue, while the thread factory is one static instance
 * shared by every caller.
 */
package com.epages.executor;

import com.epages.configuration.IConfigurationProperty;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.apache.commons.configuration.DataConfiguration;

final class ExecutorConfigurationImpl implements ExecutorConfiguration {

    /**
     * Each constant carries the configuration key for one setting, and getKey returns that key for
     * the DataConfiguration lookups below.
     */
    enum ConfigurationProperty implements IConfigurationProperty {

        TASK_COREPOOLSIZE("Task.corePoolSize"),

        TASK_KEEPALIVETIME("Task.keepAliveTime"),

        TASK_KEEPALIVETIMEUNIT("Task.keepAliveTimeUnit"),

        TASK_QUEUECAPACITY("Task.queueCapacity"),

        TASK_ALLOWCORETHREADTIMEOUT("Task.allowCoreThreadTimeOut"),

        TASK_AWAITTERMINATIONINMILLIS("Task.awaitTerminationInMillis");

        private final String key;

        private ConfigurationProperty(String key) {
            this.key = key;
        }

        @Override
        public String getKey() {
            return key;
        }
    }

    private static final String TASK_POOLNAME_DEFAULT = "EpTaskPool";

    private static final int TASK_MAXIMUMKEEPALIVETIME_DEFAULT = 60;

    private static final int TASK_COREPOOLSIZE_DEFAULT = 3;

    private static final boolean TASK_ALLOWCORETHREADTIMEOUT_DEFAULT = false;

    private static final String TASK_KEEPALIVE_TIMEUNIT_SECONDS_DEFAULT_STRING = TimeUnit.SECONDS.toString();

    /**
     * Round-trips TimeUnit.SECONDS through its name with toString and valueOf, so the result is
     * SECONDS.
     */
    private static final TimeUnit TASK_KEEPALIVE_TIMEUNIT_SECONDS_DEFAULT = TimeUnit.valueOf(TASK_KEEPALIVE_TIMEUNIT_SECONDS_DEFAULT_STRING);

    // NOTE: Queue capacity is currently unlimited!
    private static final int TASK_QUEUECAPACITY_DEFAULT = Integer.MAX_VALUE;

    private static final int TASK_AWAITTERMINATIONINMILLIS_DEFAULT = 1000;

    private final DataConfiguration config;

    /**
     * Created once when the class loads, so threads from every pool built with this configuration
     * come from the same "EpTaskPool" factory.
     */
    private static final ThreadFactory THREAD_FACTORY = new EPThreadFactory(TASK_POOLNAME_DEFAULT);

    @Inject
    public ExecutorConfigurationImpl(DataConfiguration config) {
        super();
        this.config = config;
    }

    @Override
    public int getCorePoolSize() {
        // getInteger returns an Integer that is unboxed here. With no Task.corePoolSize entry the
        // result is 3.
        return config.getInteger(ConfigurationProperty.TASK_COREPOOLSIZE.getKey(), TASK_COREPOOLSIZE_DEFAULT);
    }

    @Override
    public boolean isAllowCoreThreadTimeOut() {
        return config.getBoolean(ConfigurationProperty.TASK_ALLOWCORETHREADTIMEOUT.getKey(), TASK_ALLOWCORETHREADTIMEOUT_DEFAULT);
    }

    @Override
    public long getKeepAliveTime() {
        // With neither keep-alive key set, this 60 pairs with the SECONDS default unit to give 60
        // seconds.
        return config.getLong(ConfigurationProperty.TASK_KEEPALIVETIME.getKey(), TASK_MAXIMUMKEEPALIVETIME_DEFAULT);
    }

    @Override
    public TimeUnit getKeepAliveTimeUnit() {
        return config.get(TimeUnit.class, ConfigurationProperty.TASK_KEEPALIVETIMEUNIT.getKey(), TASK_KEEPALIVE_TIMEUNIT_SECONDS_DEFAULT);
    }

    @Override
    public BlockingQueue<Runnable> getWorkQueue() {
        // Each call returns a fresh, empty queue. Its capacity comes from getWorkQueueSize, so by
        // default it holds up to Integer.MAX_VALUE tasks. A configured capacity of zero or less
        // makes the LinkedBlockingQueue constructor throw IllegalArgumentException.
        return new LinkedBlockingQueue<Runnable>(getWorkQueueSize());
    }

    @Override
    public int getWorkQueueSize() {
        return config.getInt(ConfigurationProperty.TASK_QUEUECAPACITY.getKey(), TASK_QUEUECAPACITY_DEFAULT);
    }

    @Override
    public RejectedExecutionHandler getRejectedExecutionHandler() {
        // AbortPolicy throws RejectedExecutionException for any task the pool cannot accept. A new
        // handler is created on each call.
        return new ThreadPoolExecutor.AbortPolicy();
    }

    @Override
    public ThreadFactory getThreadFactory() {
        return THREAD_FACTORY;
    }

    @Override
    public int getAwaitTerminationInMillis() {
        // Defaults to 1000 milliseconds when Task.awaitTerminationInMillis is absent.
        return config.getInt(ConfigurationProperty.TASK_AWAITTERMINATIONINMILLIS.getKey(), TASK_AWAITTERMINATIONINMILLIS_DEFAULT);
    }

    /**
     * Task.queueCapacity has no effect on this value. Only Task.corePoolSize does, so with the
     * default settings the result is 3.
     */
    @Override
    public int getMaximumPoolSize() {
        // NOTE: we use unbounded queue, so the maximum pool size is equals to
        // the core pool size
        return getCorePoolSize();
    }
}
