package com.epages.server.config;

import java.net.URI;

/**
 * The Interface ServerConfiguration.
 */
public interface ServerConfiguration {

    /**
     * Settings for an embedded server. getCurrentVersion is read once in the BaseEmbeddedServer
     * constructor and logged on start. isRequestLoggerEnabled decides whether
     * RequestLogHandlerProvider returns a handler or null.
     */
    String getHost();

    /**
     * Gets the port.
     *
     * @return the port
     */
    int getPort();

    /**
     * Gets the context path.
     *
     * @return the context path
     */
    String getContextPath();

    /**
     * Gets the path spec.
     *
     * @return the path spec
     */
    String getPathSpec();

    /**
     * Gets the directories listed.
     *
     * @return the directories listed
     */
    boolean getDirectoriesListed();

    /**
     * Gets the send date header.
     *
     * @return the send date header
     */
    boolean getSendDateHeader();

    /**
     * Gets the stop at shutdown.
     *
     * @return the stop at shutdown
     */
    boolean getStopAtShutdown();

    /**
     * Gets the request log config filename.
     *
     * @return the request log config filename
     */
    String getRequestLogConfigFilename();

    /**
     * Checks if is request logger enabled.
     *
     * @return true, if is request logger enabled
     */
    boolean isRequestLoggerEnabled();

    /**
     * Gets the current version.
     *
     * @return the version
     */
    String getCurrentVersion();

    /**
     * Gets the maximum size of an uploaded file in bytes; a negative value means no limit.
     *
     * @return the maximum upload size
     */
    long getMaxUploadSize();

    /**
     * Gets the web root, the base of relative links in rendered pages.
     *
     * @return the web root URI
     */
    URI getWebRootURI();
}
