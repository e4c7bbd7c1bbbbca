package com.epages.datasource.internal;

/**
 * Configuration of the data source with the given name.
 */
interface Configurator<T> {

  T get(String name);
}
