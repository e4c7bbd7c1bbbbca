/*
 * Mutable base for the response builders. Callers chain the with* methods to store the request,
 * the Solr response, the category info and the custom attributes, then call build from IBuilder,
 * which this abstract class leaves to subclasses. The fields are protected and set after
 * construction, so an instance holds one request's state. Each search therefore takes a fresh
 * builder rather than sharing one.
 */
package com.epages.search.internal;

import com.epages.commons.builder.IBuilder;
import com.epages.product.attribute.entry.CustomSearchFilterAttribute;
import com.epages.product.category.CategoryInfoMap;
import com.epages.search.api.SearchRequest;

import java.util.Set;

import org.apache.solr.client.solrj.response.QueryResponse;

/**
 * The with* methods return this so calls can be chained in any order before build.
 */
public abstract class SearchResponseAbstractBuilder<T> implements IBuilder<T> {
    /**
     * Only the converter is fixed at construction; the other fields stay null until the matching
     * with* method is called.
     */
    protected final DocumentListToProductResultListConverter converter;
    protected SearchRequest request;
    protected QueryResponse response;
    protected CategoryInfoMap pathMapper;
    protected Set<CustomSearchFilterAttribute> attributes;

    public SearchResponseAbstractBuilder(DocumentListToProductResultListConverter converter) {
        this.converter = converter;
    }

    public SearchResponseAbstractBuilder<T> withRequest(SearchRequest request) {
        this.request = request;
        return this;
    }

    public SearchResponseAbstractBuilder<T> withResponse(QueryResponse response) {
        this.response = response;
        return this;
    }

    public SearchResponseAbstractBuilder<T> withCategories(CategoryInfoMap pathMapper) {
        this.pathMapper = pathMapper;
        return this;
    }
    public SearchResponseAbstractBuilder<T> withCustomAttributes(Set<CustomSearchFilterAttribute> attributes) {
        this.attributes = attributes;
        return this;
    }

}
