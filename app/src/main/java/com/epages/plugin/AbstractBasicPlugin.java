package com.epages.plugin;

import com.google.inject.AbstractModule;

/**
 * Base of the always loaded infrastructure plugins.
 */
public abstract class AbstractBasicPlugin extends AbstractModule implements BasicPlugin {
}
