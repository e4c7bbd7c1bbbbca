/*
 * Builds a Jetty RequestLogHandler backed by a logback-access RequestLogImpl when the server
 * configuration enables request logging, and yields null otherwise. Each get() call makes a new
 * handler.
 */
package com.epages.server.inject;

import ch.qos.logback.access.jetty.RequestLogImpl;

import com.epages.server.config.ServerConfiguration;

import javax.inject.Inject;
import javax.inject.Provider;

import org.eclipse.jetty.server.handler.RequestLogHandler;

/**
 * The Class RequestLogHandlerProvider.
 */
public class RequestLogHandlerProvider implements Provider<RequestLogHandler> {

    /** The configuration. */
    private final ServerConfiguration configuration;

    /**
     * Instantiates a new request log handler provider.
     *
     * @param configuration
     *            the configuration
     */
    @Inject
    public RequestLogHandlerProvider(final ServerConfiguration configuration) {
        this.configuration = configuration;
    }

    /*
     * (non-Javadoc)
     *
     * @see javax.inject.Provider#get()
     */
    @Override
    public RequestLogHandler get() {
        // When logging is disabled no handler exists at all, so any caller must accept null rather
        // than an empty handler.
        if (!configuration.isRequestLoggerEnabled()) {
            return null;
        }

        final RequestLogHandler requestLogHandler = new RequestLogHandler();
        final RequestLogImpl requestLog = new RequestLogImpl();
        // The configured filename names the logback-access configuration file, not the file the
        // requests are written to.
        requestLog.setFileName(configuration.getRequestLogConfigFilename());
        requestLogHandler.setRequestLog(requestLog);

        return requestLogHandler;
    }
}
