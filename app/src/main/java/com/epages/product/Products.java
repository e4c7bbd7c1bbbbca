/*
 * Holds one page of product results for JAXB XML binding: the result count, page number, page size
 * and product list. These are written in that order, with the count under the element name results
 * and the list under items.
 */
package com.epages.product;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement
@XmlType(propOrder={"size", "page", "resultsPerPage", "products"})
public final class Products  {

    public static final Products EMPTY = new Products();

    private int size;
    private int page;
    private int resultsPerPage;
    // Starts as an empty list, so a new instance has no items rather than a null list.
    private List<ProductApi> products = new ArrayList<>();

    public void setSize(int size) {
        this.size = size;
    }

    @XmlElement(name = "results")
    public int getSize() {
        return size;
    }

    @XmlElement(name = "items")
    public List<ProductApi> getProducts() {
        return products;
    }
    
    // Replaces the list reference outright, so passing null makes getProducts return null.
    public void setProducts(List<ProductApi> products) {
        this.products = products;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPage() {
        return page;
    }

    public void setResultsPerPage(int resultsPerPage) {
        this.resultsPerPage = resultsPerPage;
    }

    public int getResultsPerPage() {
        return resultsPerPage;
    }
}
