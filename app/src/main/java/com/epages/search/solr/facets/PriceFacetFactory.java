/*
 * Contract for building the price facet from a Solr response and the search request.
 */
package com.epages.search.solr.facets;

import com.epages.search.api.SearchRequest;
import com.epages.search.facets.PriceFacet;

import org.apache.solr.client.solrj.response.QueryResponse;

public interface PriceFacetFactory {

    PriceFacet get(QueryResponse response, SearchRequest request);

}
