/*
 * Collects one page of search results as a mutable JAXB bean: the paging numbers, the product
 * hits, the query and an optional fallback query, and the facets. The product list can be swapped
 * wholesale, but the facet list is final and grows only through addFacet and addFacets, which drop
 * nulls.
 */
package com.epages.search.api.model;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * One page of a product search: the hits, the total count, the query searched and the facets.
 */
@XmlRootElement
public class SearchResponse {

    private int size;
    private int start;
    private int resultsPerPage;
    /**
     * Starts as an empty list, so a response with no hits yields an empty list unless setProducts
     * passes null.
     */
    private List<ProductResult> products = new ArrayList<>();
    private String query;
    private String fallbackQuery;
    private final List<Facet> facets = new ArrayList<>();

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getResultsPerPage() {
        return resultsPerPage;
    }

    public void setResultsPerPage(int resultsPerPage) {
        this.resultsPerPage = resultsPerPage;
    }

    public List<ProductResult> getProducts() {
        return products;
    }

    public void setProducts(List<ProductResult> products) {
        this.products = products;
    }

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public String getFallbackQuery() {
        return fallbackQuery;
    }

    public void setFallbackQuery(String fallbackQuery) {
        this.fallbackQuery = fallbackQuery;
    }

    public List<Facet> getFacets() {
        return facets;
    }

    /**
     * The facet factories answer null when a facet has nothing to show; null is skipped.
     */
    public void addFacet(Facet facet) {
        if (facet != null) {
            facets.add(facet);
        }
    }

    public void addFacets(List<Facet> facets) {
        // Each element goes through addFacet, so nulls in the list are skipped; a null list itself
        // throws NullPointerException.
        for (Facet facet : facets) {
            addFacet(facet);
        }
    }
}
