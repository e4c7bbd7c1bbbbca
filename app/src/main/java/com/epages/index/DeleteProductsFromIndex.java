/*
 * Removes the given items from an index and reports success as a boolean.
 */
package com.epages.index;

import com.epages.index.entities.Index;
import com.epages.index.entities.IndexItem;

import java.util.List;

interface DeleteProductsFromIndex {

    boolean delete(final Index index, final List<IndexItem> items);

   
}
