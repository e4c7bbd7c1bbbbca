/*
 * Immutable IndexEvent that wraps one Index, fixed at construction and returned unchanged by its
 * getter.
 */
package com.epages.index.entities;

public class DeleteIndexEvent implements IndexEvent {
    private final Index index;

    public DeleteIndexEvent(Index index) {
        this.index = index;
    }

    public Index getIndex() {
        return index;
    }
}
