/*
 * Read-only settings for the server: bind address, context and path mapping, web root, response
 * and shutdown flags, and request-log options, which ServerProvider and RequestLogHandlerProvider
 * read.
 */
package com.epages.server.config;

import java.net.InetSocketAddress;
import java.net.URI;

public interface ServerConfiguration {

    String getHost();
    int getPort();
    String getWebRoot();
    URI getWebRootURI();
    InetSocketAddress getInetSocketAddress();
    String getContextPath();
    String getPathSpec();
    boolean getDirectoriesListed();
    String getResourceBase();
    boolean getSendDateHeader();
    int getGracefullShutdownInMillis();
    boolean getStopAtShutdown();
    
    String getRequestLogConfigFilename();
    boolean isRequestLoggerEnabled();
    
}
