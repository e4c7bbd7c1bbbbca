package com.epages.index;

import com.epages.index.entities.Index;
import com.epages.index.entities.IndexItem;

import java.util.List;

import org.joda.time.DateTime;

interface ProductDeleteService {

    /**
     * Deletes the shop's documents written before the time.
     */
    boolean deleteBefore(Index index, DateTime time);

    /**
     * Deletes the documents of the products written before the time.
     */
    boolean deleteProductsBefore(Index index, List<IndexItem> products, DateTime time);

    /**
     * Deletes all documents of the shop.
     */
    boolean delete(Index index);
}
