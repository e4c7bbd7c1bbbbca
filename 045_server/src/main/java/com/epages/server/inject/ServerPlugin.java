/*
 * Guice module that wires the server's configuration, thread pool, logger context handler and
 * shutdown coordinator. ServerConfiguration and ThreadPoolConfig are shared singletons backed by
 * their base implementations. The thread pool comes from ThreadPoolProvider, and LifeCycle is
 * bound only under the Coordinator annotation.
 */
package com.epages.server.inject;

import com.epages.commons.plugin.Plugin;
import com.epages.server.config.ServerConfiguration;
import com.epages.server.config.ThreadPoolConfig;
import com.epages.server.config.ThreadPoolProvider;
import com.epages.server.config.internal.BaseServerConfigurationImpl;
import com.epages.server.config.internal.ThreadPoolConfigImpl;
import com.epages.server.handler.LoggerContextHandler;
import com.epages.server.shutdown.Coordinator;
import com.epages.server.shutdown.ShutdownCoordinator;
import com.google.inject.AbstractModule;
import com.google.inject.Scopes;

import javax.inject.Singleton;

import org.eclipse.jetty.util.component.LifeCycle;
import org.eclipse.jetty.util.thread.ThreadPool;

public class ServerPlugin extends AbstractModule implements Plugin {

    @Override
    protected void configure() {
        
        bind(ServerConfiguration.class).to(BaseServerConfigurationImpl.class).in(Scopes.SINGLETON);
        bind(ThreadPoolConfig.class).to(ThreadPoolConfigImpl.class).in(Singleton.class);
        // No scope is given, so Guice calls ThreadPoolProvider again for each injection of
        // ThreadPool.
        bind(ThreadPool.class).toProvider(ThreadPoolProvider.class);
        // Eager, so the handler is built when the injector is created, even if nothing injects it.
        bind(LoggerContextHandler.class).asEagerSingleton();
        bind(LifeCycle.class).annotatedWith(Coordinator.class).to(ShutdownCoordinator.class).in(Scopes.SINGLETON);
        
    }

}
