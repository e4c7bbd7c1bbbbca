/*
 * Supplies the Properties that AwsPaymentsServiceClientFactory copies for each client. get builds
 * a new object on each call, holding only the service URL.
 */
package com.epages.amazon.payments;

import java.util.Properties;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * The settings every payments client shares, whatever seller it works for.
 */
final class AwsmazonPaymentCommonConfigPropertiesProvider implements Provider<Properties> {

    private final AmazonPaymentsConfig config;

    @Inject
    public AwsmazonPaymentCommonConfigPropertiesProvider(AmazonPaymentsConfig config) {
        this.config = config;
    }

    @Override
    public Properties get() {
        Properties properties = new Properties();
        // A null URL throws NullPointerException here, since Properties rejects null values.
        properties.setProperty("serviceURL", config.getServiceURL());
        return properties;
    }
}
