/*
 * Removes the given items from an index through a DeleteProductsFromIndex that its provider sets
 * before call runs. It does not extend the synchronizer base.
 */
package com.epages.index;

import com.epages.index.entities.IndexItem;

import java.util.List;

final class DeleteProductsFromIndexTask extends AbstractIndexEPJTask {

    /**
     * Must be set through setDeleter before call runs, or call fails on a null deleter.
     */
    private DeleteProductsFromIndex deleter;

    public DeleteProductsFromIndexTask() {
        super();
    }

    public void setDeleter(final DeleteProductsFromIndex deleter) {
        this.deleter = deleter;
    }

    @Override
    public Void call() {
        deleter.delete(index, items);
        return null;
    }

    @Override
    public String getDescription() {
        Object[] infoParams = {items.size(),  index.getDatasourceName(), index.getResourceGUID()};
        return String.format("task to remove %s Docs from Index %s_%s", infoParams);
    }

    @Override
    public void setItems(final List<IndexItem> items) {
        this.items = items;
    }

}
