/*
 * Produces a value of type T through a call that takes no arguments.
 */
package com.epages.commons.builder;

public interface IBuilder<T> {
    T build();
}
