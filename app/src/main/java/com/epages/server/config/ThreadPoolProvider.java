/*
 * Turns the settings of a ThreadPoolConfig into a Jetty QueuedThreadPool. Every get() call builds
 * a fresh pool and reads each setting anew, so a pool reflects the configuration at the moment it
 * is provided.
 */
package com.epages.server.config;

import com.google.inject.Provider;

import javax.inject.Inject;

import org.eclipse.jetty.util.thread.QueuedThreadPool;
import org.eclipse.jetty.util.thread.ThreadPool;

public class ThreadPoolProvider implements Provider<ThreadPool> {

    private final ThreadPoolConfig config;

    @Inject
    public ThreadPoolProvider(final ThreadPoolConfig config) {
        this.config = config;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.google.inject.Provider#get()
     */
    @Override
    public ThreadPool get() {
        final QueuedThreadPool threadPool = new QueuedThreadPool();
        threadPool.setDaemon(config.getDaemon());
        threadPool.setDetailedDump(config.getDetailedDump());
        threadPool.setIdleTimeout(config.getIdleTimeoutMs());
        threadPool.setMaxThreads(config.getMaxThreads());
        threadPool.setMinThreads(config.getMinThreads());
        threadPool.setName(config.getName());
        threadPool.setThreadsPriority(config.getPriority());

        // Nothing here starts the pool, so it is returned in its initial, unstarted state for its
        // owner to start.
        return threadPool;
    }
}
