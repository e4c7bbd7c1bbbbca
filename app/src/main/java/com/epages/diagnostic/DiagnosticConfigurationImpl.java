/*
 * Reads the current version from the injected application configuration under the key
 * currentVersion.
 */
package com.epages.diagnostic;

import javax.inject.Inject;

import org.apache.commons.configuration.Configuration;

final class DiagnosticConfigurationImpl implements DiagnosticConfiguration {

    private final Configuration config;

    @Inject
    public DiagnosticConfigurationImpl(Configuration config) {
        this.config = config;
    }

    @Override
    public String getCurrentVersion() {
        // A missing key yields null, unless the configuration is set to throw on missing keys.
        return config.getString("currentVersion");
    }
}
