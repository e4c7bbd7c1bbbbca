package com.epages.index.entities;

/**
 * Marks the events the index posts on the event bus.
 */
public interface IndexEvent {
}
