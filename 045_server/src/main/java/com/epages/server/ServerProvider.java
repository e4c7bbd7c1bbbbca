/*
 * Builds a Jetty Server from ServerConfiguration: get() sets the bind address, thread pool and
 * shutdown flags and attaches one shared HandlerCollection. Subclasses fill that collection
 * through registerHandlers. The server holds the same collection instance, so handlers can be
 * registered before or after get() is called. Loading the class also sends java.util.logging
 * output through SLF4J.
 */
package com.epages.server;

import com.epages.server.config.ServerConfiguration;
import com.epages.server.handler.LoggerContextHandler;
import com.epages.server.inject.RequestLogHandlerProvider;
import com.google.inject.Provider;

import java.util.logging.LogManager;

import org.eclipse.jetty.server.Handler;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.handler.ContextHandlerCollection;
import org.eclipse.jetty.server.handler.DefaultHandler;
import org.eclipse.jetty.server.handler.HandlerCollection;
import org.eclipse.jetty.server.handler.RequestLogHandler;
import org.eclipse.jetty.util.thread.ThreadPool;
import org.slf4j.bridge.SLF4JBridgeHandler;

public abstract class ServerProvider implements Provider<Server> {

    static {
        // Reset removes the handlers JUL has configured, so once the bridge is installed JUL
        // records go to SLF4J and are not also printed by the default console handler.
        LogManager.getLogManager().reset();
        SLF4JBridgeHandler.install();
    }
    
    /**
     * The one collection passed to every Server that get() builds and filled by registerHandlers.
     */
    protected final HandlerCollection handlers = new HandlerCollection();
    protected final ThreadPool threadPool;
    protected final ServerConfiguration config;
    private final LoggerContextHandler loggerContextHandler;
    private final RequestLogHandlerProvider requestLoggerProvider;
    
    public ServerProvider(final ServerConfiguration config, final ThreadPool threadPool, final LoggerContextHandler loggerContextHandler) {
        this.config = config;
        this.threadPool = threadPool;
        this.loggerContextHandler = loggerContextHandler;
        this.requestLoggerProvider = new RequestLogHandlerProvider(config);
    }
    
    @Override
    public Server get() {
        
        final Server server = new Server(config.getInetSocketAddress());
    
        server.setHandler(handlers);
        server.setThreadPool(threadPool);
        server.setSendDateHeader(config.getSendDateHeader());
        server.setStopAtShutdown(config.getStopAtShutdown());
        server.setGracefulShutdown(config.getGracefullShutdownInMillis());
        
        return server;
        
    }
    
    /**
     * HandlerCollection passes each request to every child in turn, so the request log, added
     * last, runs after the contexts and DefaultHandler have handled it. Each call adds another
     * context collection and DefaultHandler.
     */
    protected void registerHandlers(final Handler webAppHandler) {
        
        final ContextHandlerCollection contextHandlers = new ContextHandlerCollection();
        contextHandlers.addHandler(webAppHandler);
        contextHandlers.addHandler(loggerContextHandler);
        handlers.addHandler(contextHandlers);
        handlers.addHandler(new DefaultHandler());
        final RequestLogHandler logger = requestLoggerProvider.get();
        // The provider can return null, and then no request log handler is added.
        if (logger != null) {
            handlers.addHandler(logger);
        }
        
    }
    
}
