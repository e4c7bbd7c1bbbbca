/*
 * Marks the server configuration type, adding nothing to ServerConfiguration.
 */
package com.epages.server.config;

public interface EPagesJServerConfiguration extends ServerConfiguration {

}
