/*
 * Reads the per-window hit limit from the injected Apache Commons Configuration under the key
 * RestApi.rateLimit.
 */
package com.epages.oauth1.ratelimit;

import javax.inject.Inject;

import org.apache.commons.configuration.Configuration;

public class RateLimitConfigurationImpl implements RateLimitConfiguration {

    private final Configuration config;

    @Inject
    public RateLimitConfigurationImpl(final Configuration config) {
        this.config = config;
    }

    @Override
    public int getLimit() {
        // No default is given, so getInt throws if the key is absent.
        return config.getInt("RestApi.rateLimit");
    }

}
