/*
 * Accepts every item until the stream ends. Nothing is ever pending, so a caller never has
 * leftovers to report.
 */
package com.epages.index;

import java.util.Collection;
import java.util.Collections;

/**
 * Selects every item; done at the end of the stream.
 */
final class AllItemSelector<T> implements ItemSelector<T, String> {

    private boolean done;

    @Override
    public boolean isSelectable(T item) {
        // A null item marks the end of the stream. The flag is overwritten on every call, so it
        // reflects only the last call.
        done = item == null;
        return !done;
    }

    /**
     * Nothing is tracked, so selecting needs no bookkeeping.
     */
    @Override
    public void select(T item) {
    }

    @Override
    public boolean isDone() {
        return done;
    }

    @Override
    public boolean hasPendings() {
        return false;
    }

    @Override
    public Collection<String> getPendings() {
        return Collections.emptyList();
    }
}
