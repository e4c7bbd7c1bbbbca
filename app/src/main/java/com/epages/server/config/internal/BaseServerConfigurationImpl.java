/*
 * Supplies server settings by reading an Apache Commons Configuration on each call. Each value is
 * looked up under the key held by a ConfigurationProperty constant, falling back to the class
 * constants when the key is absent. Nothing is cached, so a change in the injected Configuration
 * shows on the next getter call. A few getters skip this lookup: getWebRoot returns a fixed
 * string, and getCurrentVersion and getWebRootURI use keys outside the enum.
 */
package com.epages.server.config.internal;

import com.epages.commons.environment.Environment;
import com.epages.configuration.IConfigurationProperty;
import com.epages.server.config.EPagesJServerConfiguration;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.URI;

import javax.inject.Inject;

import org.apache.commons.configuration.Configuration;

public class BaseServerConfigurationImpl implements EPagesJServerConfiguration {

    private static final String SERVER_HOST_DEFAULT = "0.0.0.0";
    private static final boolean SERVER_SENDDATEHEADER_DEFAULT = true;
    private static final boolean SERVER_DIRECTORIESLISTED_DEFAULT = false;
    private static final String SERVER_PATHSPEC_DEFAULT = "/*";
    /**
     * 2500 ms, so the default grace period is 2.5 seconds.
     */
    private static final int SERVER_GRACEFULLINMILLIS_DEFAULT = 2500;
    private static final boolean SERVER_STOPATSHUTDOWN_DEFAULT = true;
    private static final boolean SERVER_REQUESTLOGGERENABLED_DEFAULT = true;
    private static final long SERVER_MAXUPLOADSIZE_DEFAULT = -1;
    
    /**
     * Each constant carries the dotted key used to look up its setting; getKey returns it
     * unchanged.
     */
    public enum ConfigurationProperty implements IConfigurationProperty {

        SERVER_SENDDATEHEADER("Server.sendDateHeader"),
        SERVER_DIRECTORIESLISTED("Server.directoriesListed"),
        SERVER_PATHSPEC("Server.pathSpec"),
        SERVER_HOST("Server.host"),
        SERVER_PORT("Server.port"),
        SERVER_CONTEXTPATH("Server.contextPath"),
        SERVER_GRACEFULLINMILLIS("Server.gracefullInMillis"),
        SERVER_STOPATSHUTDOWN("Server.stopAtShutDown"),
        SERVER_REQUESTLOGGERENABLED("Server.requestLoggerEnabled"),
        SERVER_REQUESTLOGCONFIGFILENAME("Server.requestLogConfigFilename"),
        SERVER_RESTTRACING("Server.restTracing"),
        SERVER_FOLLOWSYMLINKS("Server.followSymLinks"),
        SERVER_MAXUPLOADSIZE("Server.maxUploadSize"),;
        
        private final String key;
        private ConfigurationProperty(final String key) {
            this.key = key;
        }
        @Override
        public String getKey() {
            return key;
        }
        
    }

    protected final Configuration config;
    
    @Inject
    public BaseServerConfigurationImpl(final Configuration config) {
        this.config = config;
    }

    @Override
    public String getHost() {
        return config.getString(ConfigurationProperty.SERVER_HOST.getKey(), SERVER_HOST_DEFAULT);
    }

    /**
     * A value that is not a number makes Commons Configuration throw a ConversionException instead
     * of returning the default.
     */
    @Override
    public int getPort() {
        // 0 when Server.port is absent; as a socket port, 0 asks the operating system for any free
        // port.
        return config.getInt(ConfigurationProperty.SERVER_PORT.getKey(), 0);
    }

    @Override
    public String getPathSpec() {
        return config.getString(ConfigurationProperty.SERVER_PATHSPEC.getKey(), SERVER_PATHSPEC_DEFAULT);
    }

    @Override
    public boolean getDirectoriesListed() {
        return config.getBoolean(ConfigurationProperty.SERVER_DIRECTORIESLISTED.getKey(), SERVER_DIRECTORIESLISTED_DEFAULT);
    }

    @Override
    public boolean getSendDateHeader() {
        return config.getBoolean(ConfigurationProperty.SERVER_SENDDATEHEADER.getKey(), SERVER_SENDDATEHEADER_DEFAULT);
    }

    public int getGracefullShutdownInMillis() {
        return config.getInt(ConfigurationProperty.SERVER_GRACEFULLINMILLIS.getKey(), SERVER_GRACEFULLINMILLIS_DEFAULT);
    }

    @Override
    public boolean getStopAtShutdown() {
        return config.getBoolean(ConfigurationProperty.SERVER_STOPATSHUTDOWN.getKey(), SERVER_STOPATSHUTDOWN_DEFAULT);
    }

    public InetSocketAddress getInetSocketAddress() {
        throw new UnsupportedOperationException();
    }

    @Override
    public String getContextPath() {
        // With no default given, this returns null when the key is absent, unless the
        // Configuration is set to throw on missing keys.
        return config.getString(ConfigurationProperty.SERVER_CONTEXTPATH.getKey());
    }

    @Override
    public boolean isRequestLoggerEnabled() {
        return config.getBoolean(ConfigurationProperty.SERVER_REQUESTLOGGERENABLED.getKey(), SERVER_REQUESTLOGGERENABLED_DEFAULT);
    }

    public String getResourceBase() {
        throw new UnsupportedOperationException();
    }

    /**
     * The key is the constant name of Environment.EPAGES_WEBROOT, not a Server.* key. A relative
     * path is resolved against the working directory: with no key and /srv/app as the working
     * directory, the result is file:/srv/app/webroot, with a trailing slash if that folder exists.
     */
    @Override
    public URI getWebRootURI() {
        // the folder EPAGES_WEBROOT names, else ./webroot
        return new File(config.getString(Environment.EPAGES_WEBROOT.name(), "webroot")).getAbsoluteFile().toURI();
    }
    
    @Override
    public String getRequestLogConfigFilename() {
        // Null when the key is absent, as there is no default.
        return config.getString(ConfigurationProperty.SERVER_REQUESTLOGCONFIGFILENAME.getKey());
    }
    
    /**
     * A fixed name that does not depend on the configuration.
     */
    public String getWebRoot() {
        return "WebRoot";
    }

    @Override
    public String getCurrentVersion() {
        // A raw key with no enum constant and no default, so this is null when the key is absent.
        return config.getString("currentVersion");
    }

    @Override
    public String getRestTracing() {
        // Falls back to the string OFF when Server.restTracing is not set.
        return config.getString(ConfigurationProperty.SERVER_RESTTRACING.getKey(), "OFF");
    }

    @Override
    public long getMaxUploadSize() {
        // -1 when Server.maxUploadSize is absent.
        return config.getLong(ConfigurationProperty.SERVER_MAXUPLOADSIZE.getKey(), SERVER_MAXUPLOADSIZE_DEFAULT);
    }

    @Override
    public boolean followSymLinks() {
        // Symbolic links are not followed unless Server.followSymLinks is set to true.
        return config.getBoolean(ConfigurationProperty.SERVER_FOLLOWSYMLINKS.getKey(), false);
    }
}
