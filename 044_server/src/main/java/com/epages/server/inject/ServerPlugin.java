package com.epages.server.inject;

import com.epages.commons.health.HealthCheck;
import com.epages.plugin.AbstractPlugin;
import com.epages.server.config.ThreadPoolConfig;
import com.epages.server.config.ThreadPoolProvider;
import com.epages.server.config.internal.ThreadPoolConfigImpl;
import com.google.inject.multibindings.Multibinder;

import javax.inject.Singleton;

import org.eclipse.jetty.util.thread.ThreadPool;

/**
 * The ServerPlugin.
 */
public class ServerPlugin extends AbstractPlugin {

    /*
     * (non-Javadoc)
     *
     * @see com.epages.plugin.AbstractPlugin#configure()
     */
    @Override
    protected void configure() {
        // One shared instance serves every ThreadPoolConfig injection.
        bind(ThreadPoolConfig.class).to(ThreadPoolConfigImpl.class).in(Singleton.class);
        // No scope is given, so each ThreadPool injection calls ThreadPoolProvider.get() and gets
        // a new pool.
        bind(ThreadPool.class).toProvider(ThreadPoolProvider.class);
        bindToDefaultConfig("conf/server.conf");
        // create health check set also when no one installed
        Multibinder.newSetBinder(binder(), HealthCheck.class);
    }
}
