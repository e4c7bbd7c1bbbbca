/*
 * Contract for building the new-products facet from a Solr response; the constant names that
 * facet.
 */
package com.epages.search.solr.facets;

import com.epages.search.api.SearchRequest;
import com.epages.search.api.model.Facet;

import org.apache.solr.client.solrj.response.QueryResponse;

public interface NoveltyFacetFactory {

    String NOVELTY_ATTRNAME = "IsNew";

    Facet get(QueryResponse response, SearchRequest request);

}
