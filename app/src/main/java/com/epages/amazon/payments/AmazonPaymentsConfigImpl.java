/*
 * Reads the Amazon settings from an injected Apache Commons Configuration.
 */
package com.epages.amazon.payments;

import javax.inject.Inject;

import org.apache.commons.configuration.Configuration;

final class AmazonPaymentsConfigImpl implements AmazonPaymentsConfig {

    private final Configuration config;

    @Inject
    public AmazonPaymentsConfigImpl(Configuration config) {
        this.config = config;
    }

    @Override
    public String getServiceURL() {
        // The key is looked up on each call, not cached at construction.
        return config.getString("AmazonPayments.serviceURL");
    }
}
