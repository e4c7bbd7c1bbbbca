/*
 * Wires the embedded REST server into Guice: thread pool settings and pool, server configuration,
 * lifecycle coordinator, logger context handler, the Jetty Server and its EmbeddedServer wrapper.
 * Configuration types are singletons shared by every consumer, and the two Multibinders let sets
 * of health checks and extra servlets be injected even when empty.
 */
package com.epages.server.inject;

import com.epages.commons.health.HealthCheck;
import com.epages.commons.lifecycle.Coordinator;
import com.epages.commons.lifecycle.LifeCycleCoordinator;
import com.epages.plugin.AbstractPlugin;
import com.epages.server.EmbeddedServer;
import com.epages.server.RestEmbeddedServer;
import com.epages.server.RestServerProvider;
import com.epages.server.config.EPagesJServerConfiguration;
import com.epages.server.config.ServerConfiguration;
import com.epages.server.config.internal.BaseServerConfigurationImpl;
import com.epages.server.handler.LoggerContextHandler;
import com.epages.server.config.ThreadPoolConfig;
import com.epages.server.config.ThreadPoolProvider;
import com.epages.server.config.internal.ThreadPoolConfigImpl;
import com.google.inject.multibindings.Multibinder;
import com.google.inject.name.Names;

import javax.inject.Singleton;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.ServletHolder;
import org.eclipse.jetty.util.component.LifeCycle;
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
        bind(ThreadPoolConfig.class).to(ThreadPoolConfigImpl.class).in(Singleton.class);
        // Unscoped, so each injection of ThreadPool gets a new pool from ThreadPoolProvider.
        bind(ThreadPool.class).toProvider(ThreadPoolProvider.class);
        bindToDefaultConfig("conf/server.conf");
        // create health check set also when no one installed
        Multibinder.newSetBinder(binder(), HealthCheck.class);

        bind(LifeCycle.class).annotatedWith(Coordinator.class).to(LifeCycleCoordinator.class).in(Singleton.class);
        // Created as soon as the injector is built, even if nothing injects it.
        bind(LoggerContextHandler.class).asEagerSingleton();
        bind(EPagesJServerConfiguration.class).to(BaseServerConfigurationImpl.class).in(Singleton.class);
        // The plain and the "epagesj"-named binding both link to the singleton
        // EPagesJServerConfiguration binding, so they share one BaseServerConfigurationImpl
        // instance.
        bind(ServerConfiguration.class).to(EPagesJServerConfiguration.class);
        bind(ServerConfiguration.class).annotatedWith(Names.named("epagesj")).to(EPagesJServerConfiguration.class);
        // Singleton, so every injection of Server receives the same Jetty instance built by
        // RestServerProvider.
        bind(Server.class).toProvider(RestServerProvider.class).in(Singleton.class);
        // Unscoped: each request for EmbeddedServer creates a new RestEmbeddedServer.
        bind(EmbeddedServer.class).to(RestEmbeddedServer.class);
        // servlets beside the REST application; the set exists also when no plugin adds one
        Multibinder.newSetBinder(binder(), ServletHolder.class);
    }
}
