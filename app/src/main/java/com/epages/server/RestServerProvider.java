/*
 * Builds the Jetty server from the base provider, then adds one servlet context at the configured
 * context path. Jersey runs in that context under the configured path spec with RestApplication as
 * its JAX-RS application, and every servlet holder bound by the plugins is mounted next to it at
 * the path from its own contextPath init parameter. registerHandlers then attaches the context to
 * the server.
 */
package com.epages.server;

import com.epages.server.config.EPagesJServerConfiguration;
import com.epages.server.handler.LoggerContextHandler;
import com.epages.ws.rs.RestApplication;

import java.util.Set;

import javax.inject.Inject;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.handler.AllowSymLinkAliasChecker;
import org.eclipse.jetty.server.handler.HandlerCollection;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.eclipse.jetty.util.thread.ThreadPool;
import org.glassfish.jersey.server.ServerProperties;
import org.glassfish.jersey.servlet.ServletContainer;
import org.glassfish.jersey.servlet.ServletProperties;

/**
 * The Jetty server with the JAX-RS application at {@code Server.contextPath + Server.pathSpec} and
 * the plugins' servlets beside it.
 */
public final class RestServerProvider extends ServerProvider {

    private final EPagesJServerConfiguration config;
    private final Set<ServletHolder> servletHolders;

    @Inject
    public RestServerProvider(EPagesJServerConfiguration config, ThreadPool threadPool,
            LoggerContextHandler loggerContextHandler, Set<ServletHolder> servletHolders) {
        super(config, threadPool, loggerContextHandler, new HandlerCollection());
        this.config = config;
        this.servletHolders = servletHolders;
    }

    @Override
    public Server get() {
        final Server server = super.get();
        final ServletContextHandler context = new ServletContextHandler();
        context.setContextPath(config.getContextPath());
        // Symlinked resources are served only when the configuration allows it; otherwise Jetty's
        // default alias checks apply.
        if (config.followSymLinks()) {
            context.addAliasCheck(new AllowSymLinkAliasChecker());
        }
        final ServletHolder jersey = new ServletHolder(ServletContainer.class);
        jersey.setInitParameter(ServletProperties.JAXRS_APPLICATION_CLASS, RestApplication.class.getName());
        jersey.setInitParameter(ServerProperties.TRACING, config.getRestTracing());
        // the application bridges Guice into HK2 while it starts, before the first request
        jersey.setInitOrder(1);
        context.addServlet(jersey, config.getPathSpec());
        for (ServletHolder holder : servletHolders) {
            // The holder's contextPath init parameter is used as its path spec within this
            // context.
            context.addServlet(holder, holder.getInitParameter("contextPath"));
        }
        registerHandlers(context);
        // The server is returned unstarted.
        return server;
    }
}
