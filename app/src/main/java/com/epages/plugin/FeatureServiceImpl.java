/*
 * Reads feature switches from the Features section of the configuration and decides whether a
 * plugin annotated with Feature may load. isEnabled reads the configuration again on every call,
 * so changes to the configuration show up in later checks.
 */
package com.epages.plugin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

import org.apache.commons.configuration.Configuration;

/**
 * Reads the features from the configuration, e.g. {@code [Features] Diagnostic = true}.
 */
public class FeatureServiceImpl implements FeatureService {

    private static final String FEATURES = "Features";

    private final Configuration config;

    @Inject
    public FeatureServiceImpl(Configuration config) {
        this.config = config;
    }

    @Override
    public Iterable<String> getEnabledFeatureKeys() {
        final List<String> keys = new ArrayList<>();
        for (Iterator<String> it = config.getKeys(FEATURES); it.hasNext();) {
            final String key = it.next();
            if (config.getBoolean(key, false)) {
                // getKeys returns full keys such as "Features.Diagnostic". Cutting the section
                // name and the dot (8 + 1 characters) leaves "Diagnostic". A key is kept only when
                // its value reads as true.
                keys.add(key.substring(FEATURES.length() + 1));
            }
        }
        return keys;
    }

    @Override
    public boolean isEnabled(Class<?> plugin) {
        final Feature feature = plugin.getAnnotation(Feature.class);
        if (feature == null) {
            return true;
        }
        final List<String> enabled = new ArrayList<>();
        getEnabledFeatureKeys().forEach(enabled::add);
        // Every dependency must be enabled as well. With no dependencies, only the feature itself
        // is checked.
        return enabled.contains(feature.value()) && enabled.containsAll(Arrays.asList(feature.dependencies()));
    }
}
