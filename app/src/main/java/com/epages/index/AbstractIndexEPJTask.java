/*
 * Base class for index tasks that carry an Index and a list of items, and pass them through the
 * task API as a flat string map. getData merges the index fields from Index.toMap with a
 * space-joined resourceIds entry. setData rebuilds the index from datasourceName, resourceGUID and
 * replicationToken, and splits resourceIds back into items. Subclasses implement call and read the
 * index, items and indexService fields set here.
 */
package com.epages.index;

import com.epages.commons.guid.GUID;
import com.epages.index.entities.Index;
import com.epages.index.entities.IndexItem;
import com.epages.task.api.AbstractBaseEPJTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A task on an index that can be executed via EPJTask API. Its data holds the index and the space separated
 * resource ids of the items.
 */
abstract class AbstractIndexEPJTask extends AbstractBaseEPJTask {

    protected IndexService indexService;

    protected Index index;

    /**
     * Starts as an empty list, so getData and the item loops in subclasses work before setItems or
     * setData supplies a list.
     */
    protected List<IndexItem> items = Collections.emptyList();

    public AbstractIndexEPJTask() {
        super();
    }

    public void setIndexService(final IndexService indexService) {
        this.indexService = indexService;
    }

    public void setIndex(final Index index) {
        this.index = index;
    }

    public void setItems(final List<IndexItem> items) {
        this.items = items;
    }

    @Override
    public Map<String, String> getData() {
        Map<String, String> data = new HashMap<String, String>();
        data = index.toMap(data);
        final StringBuilder builder = new StringBuilder();
        for (final IndexItem item : items) {
            builder.append(item.getResourceId());
            builder.append(" ");
        }
        // With no items the key is left out, so setData keeps the empty default. For example,
        // items a and b build "a b " and are stored as "a b".
        if (builder.length() > 0) {
            data.put("resourceIds", builder.toString().trim());
        }
        return data;
    }

    @Override
    public void setData(final Map<String, String> data) {
        index =
                new Index(data.get("datasourceName"), new GUID(data.get("resourceGUID")),
                        data.get("replicationToken"));
        if (data.containsKey("resourceIds")) {
            // Splitting on runs of whitespace turns "a  b" into the two ids a and b.
            final String[] resourceIds = data.get("resourceIds").split("\\s+");

            items = new ArrayList<IndexItem>(resourceIds.length);
            for (final String resourceId : resourceIds) {
                items.add(new IndexItem(resourceId));
            }
        }

    }

   
}
