package com.epages.server.config;

/**
 * The Interface EPagesJServerConfiguration.
 */
public interface EPagesJServerConfiguration extends ServerConfiguration {

    /**
     * Gets the rest tracing.
     *
     * @return the rest tracing
     */
    String getRestTracing();

    /**
     * Follow sym links.
     *
     * @return true, if successful
     */
    boolean followSymLinks();
}
