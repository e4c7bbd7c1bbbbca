package com.epages.index;

import com.epages.index.entities.Index;
import com.epages.index.entities.IndexItem;

import java.util.List;

interface ProductAddService {

    /**
     * Indexes every product of the index's shop; false when interrupted.
     */
    boolean addAllProducts(Index index);

    /**
     * Indexes the products whose GUIDs the items hold; false when interrupted.
     */
    boolean addSelectedProducts(Index index, List<IndexItem> products);
}
