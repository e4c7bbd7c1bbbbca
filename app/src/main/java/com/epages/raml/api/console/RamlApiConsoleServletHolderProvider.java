/*
 * Supplies the Jetty servlet holder for the API console: it sets the context path and a resource
 * base read from configuration, turns off directory listing, and builds the holder from the
 * injected builder.
 */
package com.epages.raml.api.console;

import com.epages.server.DefaultServletHolderBuilder;

import javax.inject.Inject;
import javax.inject.Provider;

import org.apache.commons.configuration.Configuration;
import org.eclipse.jetty.servlet.ServletHolder;

final class RamlApiConsoleServletHolderProvider implements Provider<ServletHolder> {
    private final Configuration config;
    private final DefaultServletHolderBuilder builder;

    @Inject
    public RamlApiConsoleServletHolderProvider(Configuration config, DefaultServletHolderBuilder builder) {
        this.config = config;
        this.builder = builder;
    }

    /**
     * Every call sets up and builds from the same injected builder instance instead of a new one.
     */
    @Override
    public ServletHolder get() {
        builder.withContextPath("/api-console/*");
        // When ApiConsole.resourceBase is not configured, "./webroot/api-console" is used.
        builder.withResourceBase(
                config.getString("ApiConsole.resourceBase", "./webroot/api-console")
        );
        builder.withDirectoryListed(false);
        return builder.build();
    }
}
