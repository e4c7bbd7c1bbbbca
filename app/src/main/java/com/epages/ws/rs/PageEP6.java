/*
 * Holds one page of items with its paging numbers as a serializable bean. The XmlType propOrder
 * fixes the element order as size, page, resultsPerPage and then items.
 */
package com.epages.ws.rs;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * One page of items as the shop backend sends it: results (the total), page, resultsPerPage, items.
 */
@XmlType(propOrder = {"size", "page", "resultsPerPage", "items"})
public class PageEP6<T> {

    private int size;
    private int page;
    private int resultsPerPage;
    // Starts as an empty list, so a page without items yields an empty list rather than null until
    // setItems replaces it.
    private List<T> items = new ArrayList<>();

    // The value is written under the element name results while the Java property stays size,
    // which is why propOrder names size.
    @XmlElement(name = "results")
    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getResultsPerPage() {
        return resultsPerPage;
    }

    public void setResultsPerPage(int resultsPerPage) {
        this.resultsPerPage = resultsPerPage;
    }

    public List<T> getItems() {
        return items;
    }

    public void setItems(List<T> items) {
        this.items = items;
    }
}
