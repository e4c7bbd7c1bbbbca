/*
 * Lets a resource be released through one call that takes no arguments.
 */
package com.epages.commons;

public interface Closeable {
    void close();
}
