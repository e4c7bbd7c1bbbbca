/*
 * Adapts another ServerConfiguration for tests. Most getters pass straight through to the injected
 * delegate. Port, context path and request-log filename fall back to fixed defaults when the
 * delegate reports 0 or null. The resource base comes from the Apache Commons Configuration under
 * its own key. Nothing is cached, so every call re-reads the delegate or the configuration.
 */
package com.epages.ws.rs.jersey.inject;

import com.epages.configuration.api.IConfigurationProperty;
import com.epages.server.config.ServerConfiguration;
import com.google.inject.Inject;

import java.net.InetSocketAddress;
import java.net.URI;

import org.apache.commons.configuration.Configuration;

public class TestServerConfigurationImpl implements ServerConfiguration {

    /**
     * Fallbacks are used only when the delegate or configuration yields nothing: null for strings,
     * 0 for the port, or an absent key.
     */
    private final static String SERVER_CONTEXTPATH_DEFAULT = "/rs";
    private final static int SERVER_PORT_DEFAULT = 8088;
    private final static String SERVER_RESOURCEBASE_DEFAULT = "./shared";
    private final static String SERVER_REQUESTLOGCONFIGFILENAME_DEFAULT = "logback-epagesj-test-access.xml";

    /**
     * Keys looked up in the injected Configuration. Only SERVER_RESOURCEBASE is read by the code
     * here.
     */
    public enum ConfigurationProperty implements IConfigurationProperty {
        SERVER_RESOURCEBASE("Server.resourceBase"),
        SERVER_REQUESTLOGCONFIGFILENAME("Server.requestLogConfigFilename");

        private final String key;

        private ConfigurationProperty(String key) {
            this.key = key;
        }

        public String getKey() {
            return key;
        }
    }

    private final Configuration config;

    /**
     * Delegate behind every ServerConfiguration getter except getResourceBase.
     */
    private final ServerConfiguration serverConfiguration;

    @Inject
    public TestServerConfigurationImpl(Configuration config, ServerConfiguration serverConfiguration) {
        this.config = config;
        this.serverConfiguration = serverConfiguration;
    }

    @Override
    public String getHost() {
        return serverConfiguration.getHost();
    }

    @Override
    public int getPort() {
        // A port of 0 counts as unset. A delegate port of 0 gives 8088, and 9000 stays 9000.
        return serverConfiguration.getPort() != 0 ? serverConfiguration.getPort() : SERVER_PORT_DEFAULT;
    }

    public InetSocketAddress getInetSocketAddress() {
        // A null host binds the wildcard address. With a null host and a delegate port of 0, this
        // yields the wildcard address on port 8088.
        return (getHost() == null) ? new InetSocketAddress(getPort()) : new InetSocketAddress(
                getHost(), getPort());
    }

    @Override
    public String getContextPath() {
        return serverConfiguration.getContextPath() != null ? serverConfiguration.getContextPath() : SERVER_CONTEXTPATH_DEFAULT;
    }

    public String getResourceBase() {
        // getString returns the default when the key is absent, so a missing Server.resourceBase
        // gives "./shared".
        return config.getString(ConfigurationProperty.SERVER_RESOURCEBASE.getKey(), SERVER_RESOURCEBASE_DEFAULT);
    }

    @Override
    public String getPathSpec() {
        return serverConfiguration.getPathSpec();
    }

    @Override
    public boolean getDirectoriesListed() {
        return serverConfiguration.getDirectoriesListed();
    }

    @Override
    public boolean getSendDateHeader() {
        return serverConfiguration.getSendDateHeader();
    }

    @Override
    public int getGracefullShutdownInMillis() {
        return serverConfiguration.getGracefullShutdownInMillis();
    }

    public boolean getStopAtShutdown() {
        return serverConfiguration.getStopAtShutdown();
    }

    @Override
    public String getRequestLogConfigFilename() {
        // A null delegate filename selects the test access-log config.
        return serverConfiguration.getRequestLogConfigFilename() != null ? serverConfiguration.getRequestLogConfigFilename() : SERVER_REQUESTLOGCONFIGFILENAME_DEFAULT;
    }

    @Override
    public boolean isRequestLoggerEnabled() {
        return serverConfiguration.isRequestLoggerEnabled();
    }
    @Override
    public URI getWebRootURI() {
        return serverConfiguration.getWebRootURI();
    }

    @Override
    public String getWebRoot() {
        return serverConfiguration.getWebRoot();
    }
}
