/*
 * Answers the strict host header check from the injected Commons Configuration, reading key
 * Shop.strictHostHeaderCheck on each call instead of caching it.
 */
package com.epages.shop;

import javax.inject.Inject;

import org.apache.commons.configuration.Configuration;

/**
 * Reads section [Shop] of the configuration (defaults in conf/shop.conf).
 */
final class ShopConfigurationImpl implements ShopConfiguration {

    private final Configuration config;

    @Inject
    public ShopConfigurationImpl(Configuration config) {
        this.config = config;
    }

    @Override
    public boolean isStrictHostHeaderCheck() {
        // Without a default value, Commons Configuration throws NoSuchElementException when the
        // key is absent.
        return config.getBoolean("Shop.strictHostHeaderCheck");
    }
}
