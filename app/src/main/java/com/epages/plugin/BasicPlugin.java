package com.epages.plugin;

/**
 * An infrastructure plugin that is always loaded; the enabled features are read through it.
 */
public interface BasicPlugin extends com.epages.commons.plugin.Plugin {
}
