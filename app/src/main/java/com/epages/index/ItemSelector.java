package com.epages.index;

import java.util.Collection;

/**
 * Chooses the items of a stream to process and tells when the rest of the stream is not needed.
 */
interface ItemSelector<T, ID> {

    /**
     * Also called with null at the end of the stream.
     */
    boolean isSelectable(T item);

    void select(T item);

    boolean isDone();

    boolean hasPendings();

    /**
     * The ids of the wanted items not selected yet.
     */
    Collection<ID> getPendings();
}
