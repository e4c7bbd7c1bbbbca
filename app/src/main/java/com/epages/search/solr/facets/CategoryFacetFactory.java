/*
 * Contract for building the single category facet from a Solr response, the search request and a
 * category lookup map.
 */
package com.epages.search.solr.facets;

import com.epages.product.category.CategoryInfoMap;
import com.epages.search.api.SearchRequest;
import com.epages.search.api.model.Facet;

import org.apache.solr.client.solrj.response.QueryResponse;

public interface CategoryFacetFactory {

	public static final String CATEGORY_ATTRNAME = "Category";

	/**
	 * CategoryFacetFactoryImpl returns null here when no category values are left after limiting.
	 */
	Facet get(QueryResponse solrResponse, SearchRequest request, CategoryInfoMap categoryInfoMap);
}
