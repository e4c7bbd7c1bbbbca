/*
 * Strategy for producing the category facet value list from a Solr response, the search request
 * and the category map.
 */
package com.epages.search.internal.facets;

import com.epages.product.category.CategoryInfoMap;
import com.epages.search.api.SearchRequest;

import java.util.List;

import org.apache.solr.client.solrj.response.QueryResponse;

interface CategoryValuesBuilder {
  
  List<FacetValue> getValues(CategoryInfoMap mapper, SearchRequest request, QueryResponse response);
  
}
