/*
 * Wraps the injected configuration once in a DataConfiguration and returns that same wrapper from
 * every get.
 */
package com.epages.configuration;

import javax.inject.Inject;
import javax.inject.Provider;

import org.apache.commons.configuration.Configuration;
import org.apache.commons.configuration.DataConfiguration;

/**
 * The application configuration with typed getters.
 */
final class DataConfigProvider implements Provider<DataConfiguration> {

    private final DataConfiguration configuration;

    @Inject
    public DataConfigProvider(Configuration configuration) {
        // The wrapper reads through to the given configuration, so later changes there show up in
        // it.
        this.configuration = new DataConfiguration(configuration);
    }

    @Override
    public DataConfiguration get() {
        return configuration;
    }
}
