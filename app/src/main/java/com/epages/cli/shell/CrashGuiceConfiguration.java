/*
 * Immutable map of shell properties made through its Builder. build copies the builder's map, so
 * later builder calls do not reach a configuration already built, and the insertion order is kept.
 */
package com.epages.cli.shell;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Settings of the CRaSH shell, by CRaSH property name (without the "crash." prefix).
 */
public final class CrashGuiceConfiguration {

    private final Map<String, Object> properties;

    private CrashGuiceConfiguration(Map<String, Object> properties) {
        // Read-only view, so changing it through getProperties throws
        // UnsupportedOperationException.
        this.properties = Collections.unmodifiableMap(properties);
    }

    public static Builder builder() {
        return new Builder();
    }

    public Map<String, Object> getProperties() {
        return properties;
    }

    public static final class Builder {

        private final Map<String, Object> properties = new LinkedHashMap<>();

        public Builder property(String name, Object value) {
            // A repeated name replaces the earlier value but keeps its first position in the
            // order.
            properties.put(name, value);
            return this;
        }

        public CrashGuiceConfiguration build() {
            return new CrashGuiceConfiguration(new LinkedHashMap<>(properties));
        }
    }
}
