/*
 * Deletes every indexed document of the given products in the index's shop, whatever their
 * creation time, by passing the call to the delete service. It returns true or throws, as that
 * service does.
 */
package com.epages.index;

import com.epages.index.entities.Index;
import com.epages.index.entities.IndexItem;

import java.util.List;

import javax.inject.Inject;

final class DeleteProductsFromIndexImpl implements DeleteProductsFromIndex {

    private final ProductDeleteServiceImpl deleteService;

    @Inject
    public DeleteProductsFromIndexImpl(ProductDeleteServiceImpl deleteService) {
        this.deleteService = deleteService;
    }

    @Override
    public boolean delete(Index index, List<IndexItem> items) {
        return deleteService.deleteProducts(index, items);
    }
}
