/*
 * Contract for building the rating facet from a Solr response and the search request.
 */
package com.epages.search.solr.facets;

import com.epages.search.api.SearchRequest;
import com.epages.search.api.model.Facet;

import org.apache.solr.client.solrj.response.QueryResponse;

public interface RatingFacetFactory {

    Facet get(QueryResponse response, SearchRequest request);
}
