package com.epages.configuration;

/**
 * A configuration key.
 */
public interface IConfigurationProperty {

    String getKey();
}
