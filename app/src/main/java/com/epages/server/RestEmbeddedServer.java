package com.epages.server;

import com.epages.commons.lifecycle.Coordinator;
import com.epages.server.config.EPagesJServerConfiguration;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.util.component.LifeCycle;

/**
 * The server started by {@link Main}; the coordinator starts and stops with it.
 */
@Singleton
public final class RestEmbeddedServer extends BaseEmbeddedServer {

    @Inject
    public RestEmbeddedServer(Server server, EPagesJServerConfiguration conf, @Coordinator LifeCycle coordinator) {
        super(server, conf, coordinator);
    }
}
