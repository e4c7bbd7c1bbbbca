/*
 * Submits asynchronous tasks to create, update, prune or drop indexes, and returns the submitted
 * Task handle.
 */
package com.epages.index;

import com.epages.index.entities.Index;
import com.epages.index.entities.IndexItem;
import com.epages.task.api.Task;

import java.util.List;

/**
 * Service creating, updating and deleting different kinds of indices.
 */
interface IndexTaskService {

    Task createIndexForShops(final Index index, List<IndexItem> items);

    Task addTo(final Index index, List<IndexItem> items);

    Task deleteFrom(final Index index, List<IndexItem> items);

    Task drop(final Index index);

}
