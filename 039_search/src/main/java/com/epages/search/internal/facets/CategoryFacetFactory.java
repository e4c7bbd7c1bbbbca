/*
 * Declares how a category facet is built from a Solr query response and a search request, with
 * category ids resolved through the supplied category map.
 */
package com.epages.search.internal.facets;

import com.epages.product.category.CategoryInfoMap;
import com.epages.search.api.SearchRequest;

import org.apache.solr.client.solrj.response.QueryResponse;

public interface CategoryFacetFactory {

  String CATEGORY_ATTRNAME = "Category";
  
  /**
   * Returns the category facet for the response, or null when there is nothing to show.
   */
  Facet get(QueryResponse response, SearchRequest request, CategoryInfoMap mapper);
  
}
