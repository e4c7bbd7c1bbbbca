/*
 * Interface that builds the Solr query for a search request, given the custom attributes and the
 * category map.
 */
package com.epages.search.solr;

import com.epages.product.attribute.entry.CustomSearchFilterAttribute;
import com.epages.product.category.CategoryInfoMap;
import com.epages.search.api.SearchRequest;

import java.util.Collection;

import org.apache.solr.client.solrj.SolrQuery;

public interface SearchQueryBuilder {

    SolrQuery build(SearchRequest req, Collection<CustomSearchFilterAttribute> attributes, CategoryInfoMap categoriesMap);

}
