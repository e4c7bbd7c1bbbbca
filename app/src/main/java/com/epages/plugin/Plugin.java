package com.epages.plugin;

/**
 * A plugin of the application; with a {@link Feature} it loads only when that feature is enabled.
 */
public interface Plugin extends com.epages.commons.plugin.Plugin {
}
