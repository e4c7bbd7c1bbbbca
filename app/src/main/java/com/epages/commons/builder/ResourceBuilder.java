package com.epages.commons.builder;

/**
 * Builds the resource for a key, e.g. the value a cache holds for it.
 */
public interface ResourceBuilder<K, V> {

    V build(K key);
}
