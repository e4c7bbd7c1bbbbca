package com.epages.index.entities;

/**
 * An event about an index, posted on the program's EventBus.
 */
public interface IndexEvent {
}
