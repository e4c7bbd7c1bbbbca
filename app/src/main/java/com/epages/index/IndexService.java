/*
 * Synchronous index operations used by the tasks: full rebuild, drop and adding selected products,
 * each reporting success.
 */
package com.epages.index;

import com.epages.index.entities.Index;
import com.epages.index.entities.IndexItem;

import java.util.List;

interface IndexService {

    boolean create(Index index);
    
    
    boolean delete(final Index index);
    
   
    boolean addProducts(final Index index, final List<IndexItem> items);
}
