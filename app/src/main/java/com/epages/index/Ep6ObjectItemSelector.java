/*
 * Keeps its own copy of the wanted GUIDs and removes each one when its object is selected. What
 * remains after the stream names the objects that were not found.
 */
package com.epages.index;

import com.epages.metadata.IEP6Object;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * Selects the objects whose GUIDs are pending; done when none is pending or at the end of the
 * stream.
 */
final class Ep6ObjectItemSelector implements ItemSelector<IEP6Object, String> {

    private final Set<String> pendings;
    private boolean endOfStream;

    public Ep6ObjectItemSelector(Set<String> guids) {
        // The set is copied, so removing selected GUIDs leaves the caller's set untouched.
        this.pendings = new HashSet<>(guids);
    }

    @Override
    public boolean isSelectable(IEP6Object item) {
        endOfStream = item == null;
        // The end-of-stream check comes first, so a null item is never dereferenced. An object
        // whose GUID is not pending, or was already selected, is skipped.
        return !endOfStream && pendings.contains(item.getGuid().getValue());
    }

    @Override
    public void select(IEP6Object item) {
        pendings.remove(item.getGuid().getValue());
    }

    @Override
    public boolean isDone() {
        return endOfStream || pendings.isEmpty();
    }

    @Override
    public boolean hasPendings() {
        return !pendings.isEmpty();
    }

    @Override
    public Collection<String> getPendings() {
        // The live set is returned, so it keeps shrinking if selection goes on.
        return pendings;
    }
}
