/*
 * Contract for building the price facet from a Solr response and the search request.
 */
package com.epages.search.internal.facets;

import com.epages.search.api.SearchRequest;

import org.apache.solr.client.solrj.response.QueryResponse;

public interface PriceFacetFactory
{
    public PriceFacet get( QueryResponse response, SearchRequest request );
}
