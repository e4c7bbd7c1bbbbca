/*
 * Wraps a list of items as the root indexItems element for JAXB. The list starts empty, so add
 * works without calling the setter first.
 */
package com.epages.index.entities;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "indexItems")
public class IndexItems {

    private List<IndexItem> items = new ArrayList<>();

    public void add(IndexItem item) {
        items.add(item);
    }

    public List<IndexItem> getItems() {
        return items;
    }

    public void setItems(List<IndexItem> items) {
        this.items = items;
    }

    @Override
    public String toString() {
        // For example, two items a and b print as "IndexItems [a, b]".
        return "IndexItems " + items;
    }
}
