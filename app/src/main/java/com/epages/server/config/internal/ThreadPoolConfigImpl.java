/*
 * Supplies thread pool settings by reading them from an injected Commons Configuration on every
 * call, so nothing is cached and a changed value shows up on the next read. The nested enum holds
 * one configuration key per getter, and each getter looks its key up through getKey().
 */
package com.epages.server.config.internal;

import com.epages.configuration.IConfigurationProperty;
import com.epages.server.config.ThreadPoolConfig;

import javax.inject.Inject;

import org.apache.commons.configuration.Configuration;

/**
 * The Class ThreadPoolConfigImpl.
 */
public class ThreadPoolConfigImpl implements ThreadPoolConfig {

    /** The Enum ConfigurationProperty. */
    enum ConfigurationProperty implements IConfigurationProperty {
        /**
         * All keys carry the ServerThreadPool prefix; a key missing from the configuration makes
         * getBoolean and getInt throw NoSuchElementException, while getString returns null by
         * default.
         */
        SERVER_THREADPOOL_DAEMON("ServerThreadPool.daemon"),
        SERVER_THREADPOOL_DETAILEDDUMP("ServerThreadPool.detailedDump"),
        /**
         * Although named for a maximum idle timeout, this is the key that getIdleTimeoutMs reads.
         */
        SERVER_THREADPOOL_MAXIDLETIMEOUTMS("ServerThreadPool.maxIdleTimeoutMs"),
        SERVER_THREADPOOL_MAXTHREADS("ServerThreadPool.maxThreads"),
        SERVER_THREADPOOL_MINTHREADS("ServerThreadPool.minThreads"),
        SERVER_THREADPOOL_NAME("ServerThreadPool.name"),
        SERVER_THREADPOOL_PRIORITY("ServerThreadPool.priority");

        /** The key. */
        private final String key;

        /**
         * Instantiates a new configuration property.
         *
         * @param key
         *            the key
         */
        private ConfigurationProperty(final String key) {
            this.key = key;
        }

        /*
         * (non-Javadoc)
         *
         * @see com.epages.configuration.IConfigurationProperty#getKey()
         */
        public String getKey() {
            return key;
        }
    }

    /** The config. */
    private final Configuration config;

    /**
     * Instantiates a new thread pool config impl.
     *
     * @param config
     *            the config
     */
    @Inject
    public ThreadPoolConfigImpl(final Configuration config) {
        this.config = config;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.epages.server.config.ThreadPoolConfig#getDaemon()
     */
    @Override
    public boolean getDaemon() {
        // Each getter reaches its key only through the enum, so renaming a key changes just the
        // string in the enum constant.
        return config.getBoolean(ConfigurationProperty.SERVER_THREADPOOL_DAEMON.getKey());
    }

    /*
     * (non-Javadoc)
     *
     * @see com.epages.server.config.ThreadPoolConfig#getDetailedDump()
     */
    @Override
    public boolean getDetailedDump() {
        return config.getBoolean(ConfigurationProperty.SERVER_THREADPOOL_DETAILEDDUMP.getKey());
    }

    /*
     * (non-Javadoc)
     *
     * @see com.epages.server.config.ThreadPoolConfig#getIdleTimeoutMs()
     */
    @Override
    public int getIdleTimeoutMs() {
        // ThreadPoolProvider hands this value to QueuedThreadPool as the idle timeout in
        // milliseconds.
        return config.getInt(ConfigurationProperty.SERVER_THREADPOOL_MAXIDLETIMEOUTMS.getKey());
    }

    /*
     * (non-Javadoc)
     *
     * @see com.epages.server.config.ThreadPoolConfig#getMaxThreads()
     */
    @Override
    public int getMaxThreads() {
        return config.getInt(ConfigurationProperty.SERVER_THREADPOOL_MAXTHREADS.getKey());
    }

    /*
     * (non-Javadoc)
     *
     * @see com.epages.server.config.ThreadPoolConfig#getMinThreads()
     */
    @Override
    public int getMinThreads() {
        return config.getInt(ConfigurationProperty.SERVER_THREADPOOL_MINTHREADS.getKey());
    }

    /*
     * (non-Javadoc)
     *
     * @see com.epages.server.config.ThreadPoolConfig#getName()
     */
    @Override
    public String getName() {
        // ThreadPoolProvider uses this value as the pool's name.
        return config.getString(ConfigurationProperty.SERVER_THREADPOOL_NAME.getKey());
    }

    /*
     * (non-Javadoc)
     *
     * @see com.epages.server.config.ThreadPoolConfig#getPriority()
     */
    @Override
    public int getPriority() {
        // Thread.setPriority rejects values outside Java's range of 1 to 10 when the pool creates
        // its threads, so a bad value fails only then.
        return config.getInt(ConfigurationProperty.SERVER_THREADPOOL_PRIORITY.getKey());
    }
}
