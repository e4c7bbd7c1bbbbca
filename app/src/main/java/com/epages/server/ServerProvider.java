/*
 * Supplies a Jetty Server set up from a ServerConfiguration. get builds one HTTP connector on the
 * configured host and port, runs the server on the injected thread pool and attaches the shared
 * handler collection. Subclasses fill that collection through registerHandlers, which puts their
 * handler ahead of the logger context handler, a DefaultHandler and an optional request log
 * handler.
 */
package com.epages.server;

import com.epages.server.config.ServerConfiguration;
import com.epages.server.handler.LoggerContextHandler;
import com.epages.server.inject.RequestLogHandlerProvider;
import com.google.inject.Provider;

import java.util.logging.LogManager;

import org.eclipse.jetty.server.Handler;
import org.eclipse.jetty.server.HttpConfiguration;
import org.eclipse.jetty.server.HttpConnectionFactory;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.server.handler.DefaultHandler;
import org.eclipse.jetty.server.handler.HandlerCollection;
import org.eclipse.jetty.server.handler.RequestLogHandler;
import org.eclipse.jetty.util.thread.ThreadPool;
import org.slf4j.bridge.SLF4JBridgeHandler;

public abstract class ServerProvider implements Provider<Server>
{
	/**
	 * Runs once when the class loads: it clears java.util.logging handlers and routes JUL records
	 * to SLF4J, so log output is not also printed by JUL's own handlers.
	 */
	static
	{
		LogManager.getLogManager().reset();
		SLF4JBridgeHandler.install();
	}

	private final ServerConfiguration config;
	protected final ThreadPool threadPool;
	
	protected final HandlerCollection handlers;
	private final LoggerContextHandler loggerContextHandler;
	private final RequestLogHandlerProvider requestLoggerProvider;
	
	
	public ServerProvider(ServerConfiguration config, ThreadPool threadPool, LoggerContextHandler loggerContextHandler, HandlerCollection handlers) {
		this.config = config;
		this.threadPool = threadPool;
		this.loggerContextHandler = loggerContextHandler;
		this.requestLoggerProvider = new RequestLogHandlerProvider(config);
		this.handlers = handlers;
	}
	
	/**
	 * Each call builds a new Server and connector but reuses the same thread pool and handler
	 * collection.
	 */
	public Server get()
	{
		Server server = new Server(threadPool);

		HttpConfiguration httpConfig = new HttpConfiguration();
		httpConfig.setSendDateHeader(config.getSendDateHeader());
		
		ServerConnector http = new ServerConnector(server, new HttpConnectionFactory(httpConfig));
		http.setHost(config.getHost());
		http.setPort(config.getPort());
		server.addConnector(http);
		
		server.setHandler(handlers);
		server.setStopAtShutdown(config.getStopAtShutdown());
		return server;
	}
	
	/**
	 * Order matters: a HandlerCollection passes each request to every handler in the order they
	 * were added. The request log handler is added only when the provider returns one.
	 */
	protected void registerHandlers(Handler handler) {
		handlers.addHandler(handler);
		handlers.addHandler(loggerContextHandler);
		handlers.addHandler(new DefaultHandler());
		RequestLogHandler logger = requestLoggerProvider.get();
		if(logger != null)
			handlers.addHandler(logger);
	}
	
	protected ServerConfiguration getConfig() {
		return config;
	}
}
