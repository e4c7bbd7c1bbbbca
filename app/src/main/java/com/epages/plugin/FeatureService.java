package com.epages.plugin;

public interface FeatureService {

    /**
     * @return the keys of the features enabled in the configuration section {@code [Features]}
     */
    Iterable<String> getEnabledFeatureKeys();

    /**
     * @return true when the plugin has no {@link Feature} or its feature and dependencies are enabled
     */
    boolean isEnabled(Class<?> plugin);
}
