/*
 * Contract for turning a search request, custom filter attributes and category info into a
 * SolrQuery.
 */
package com.epages.search.internal;

import com.epages.product.attribute.entry.CustomSearchFilterAttribute;
import com.epages.product.category.CategoryInfoMap;
import com.epages.search.api.SearchRequest;

import java.util.Collection;

import org.apache.solr.client.solrj.SolrQuery;

interface SearchQueryBuilder {

    SolrQuery build(SearchRequest request, Collection<CustomSearchFilterAttribute> attributes, CategoryInfoMap categoryPathMapper);

}
