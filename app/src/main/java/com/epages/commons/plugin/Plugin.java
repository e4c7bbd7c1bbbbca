package com.epages.commons.plugin;

import com.google.inject.Module;

/**
 * A Guice module found by the {@link PluginServiceLoader} through {@link java.util.ServiceLoader}.
 */
public interface Plugin extends Module {
}
