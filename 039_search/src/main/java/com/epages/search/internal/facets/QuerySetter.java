/*
 * Contract for adding facet parameters to a Solr query for a search request, using the custom
 * filter attributes and category map supplied by the caller.
 */
package com.epages.search.internal.facets;

import com.epages.product.attribute.entry.CustomSearchFilterAttribute;
import com.epages.product.category.CategoryInfoMap;
import com.epages.search.api.SearchRequest;

import java.util.Collection;

import org.apache.solr.client.solrj.SolrQuery;

public interface QuerySetter
{
    public SolrQuery setFacetQueries( SolrQuery query, SearchRequest request, Collection< CustomSearchFilterAttribute> customFacetAttributes, CategoryInfoMap categoryMapper );
}
