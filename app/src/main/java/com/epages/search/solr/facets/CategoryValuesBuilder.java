/*
 * Strategy for producing top-level category facet values, where CategoryFacetFactoryImpl injects a
 * "matching" and a "notMatching" implementation by name.
 */
package com.epages.search.solr.facets;

import com.epages.product.category.CategoryInfoMap;
import com.epages.search.api.SearchRequest;
import com.epages.search.api.model.FacetValue;

import java.util.List;

import org.apache.solr.client.solrj.response.QueryResponse;

interface CategoryValuesBuilder {

	List<FacetValue> getValues(CategoryInfoMap categoryInfoMap, SearchRequest request, QueryResponse solrResponse);

}
