/*
 * Builds the server from the configuration bound under the name "test", then adds a REST test
 * handler to it.
 */
package com.epages.ws.rs.jersey.inject;

import com.epages.server.ServerProvider;
import com.epages.server.config.ServerConfiguration;
import com.epages.server.handler.LoggerContextHandler;
import com.google.inject.Inject;

import javax.inject.Named;

import org.eclipse.jetty.util.thread.ThreadPool;

public class TestServerProvider extends ServerProvider {

    @Inject
    public TestServerProvider(@Named("test") ServerConfiguration config, ThreadPool threadPool, LoggerContextHandler loggerContextHandler) {
        super(config, threadPool, loggerContextHandler);
    }

    /**
     * Guice calls this method after the constructor, so the handler is registered once the base
     * provider is set up.
     */
    @Inject
    public void registerHandlers(RestRequestTestHandler restHandler) {
        super.registerHandlers(restHandler);
    }
}
