package com.epages.server;

import com.epages.commons.health.CompositeHealthCheck;
import com.epages.commons.health.HealthCheck;
import com.epages.server.config.ServerConfiguration;

import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

import org.apache.commons.lang3.tuple.Pair;
import org.eclipse.jetty.io.RuntimeIOException;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.util.component.LifeCycle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The Class BaseEmbeddedServer should be used to provide a base implementations for embedded servers.
 */
public abstract class BaseEmbeddedServer implements EmbeddedServer {

    /** The Logger. */
    private final Logger log = LoggerFactory.getLogger(getClass());

    /** The Jetty server */
    private final Server server;

    /**
     * The version.
     */
    private final String version;

    /** The health checks. */
    private CompositeHealthCheck healthChecks;

    /**
     * Instantiates a new base embedded server.
     *
     * @param server
     *            the Server to manage
     * @param conf
     *            the configuration
     */
    public BaseEmbeddedServer(final Server server, final ServerConfiguration conf) {
        this(server, conf, null);
    }

    /**
     * Instantiates a new base embedded server.
     *
     * @param server
     *            the Server to manage
     * @param conf
     *            the configuration
     * @param coordinator
     *            additional jetty component, may be null
     */
    public BaseEmbeddedServer(final Server server, final ServerConfiguration conf, final LifeCycle coordinator) {
        this.server = server;
        version = conf.getCurrentVersion();

        if (coordinator != null) {
            // Passing true makes the server manage the coordinator, so it is started and stopped
            // together with the server.
            this.server.addBean(coordinator, true);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see com.epages.server.EmbeddedServer#start()
     */
    @Override
    public void start() {
        // Calling start() on a running server does nothing.
        if (!server.isRunning()) {
            try {
                server.start();

                // Health checks run only after the server has started; an unhealthy result is
                // logged but never stops the server.
                if (check()) {
                    log.info("Installation is healthy!");
                } else {
                    log.error("Installation is not healthy!");
                }

                log.info("{} started", version);
                // join() blocks the calling thread until the Jetty server stops, so start() does
                // not return while the server is running.
                server.join();
            } catch (final Exception e) {
                // Any checked exception from start() or join(), including an interruption while
                // joining, is rethrown unchecked.
                throw new RuntimeIOException(e);
            }
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see com.epages.server.EmbeddedServer#stop()
     */
    @Override
    public void stop() {
        try {
            server.stop();
        } catch (final Exception e) {
            throw new RuntimeIOException(e);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see com.epages.server.EmbeddedServer#isStarted()
     */
    @Override
    public boolean isStarted() {
        return server.isStarted();
    }

    /**
     * Check.
     *
     * @return true, if successful
     */
    private boolean check() {
        log.info("health checks in progress...");

        // setHealthChecks must have been called before start(), since healthChecks is only
        // assigned there.
        final List<Pair<String, HealthCheck.Result>> results = healthChecks.runHealthChecks();

        boolean healthy = true;
        // A commons-lang3 Pair is a Map.Entry, so the key is the check name and the value its
        // result.
        for (final Map.Entry<String, HealthCheck.Result> entry : results) {
            if (entry.getValue().isHealthy()) {
                log.info("{} {}", entry.getKey(), entry.getValue().toString());
            } else {
                log.warn("{} {}", entry.getKey(), entry.getValue().toString());
                // One unhealthy result makes the whole check fail; an empty result list counts as
                // healthy.
                healthy = false;
            }
        }
        return healthy;
    }

    /**
     * Sets the health checks.
     *
     * @param healthChecks
     *            the new health checks
     */
    @Inject
    public void setHealthChecks(final Set<HealthCheck> healthChecks) {
        this.healthChecks = new CompositeHealthCheck(healthChecks);
    }
}
