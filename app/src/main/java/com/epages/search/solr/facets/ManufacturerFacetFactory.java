/*
 * Contract for building the manufacturer facet from a Solr response; the constant names the
 * resulting facet.
 */
package com.epages.search.solr.facets;

import com.epages.search.api.SearchRequest;
import com.epages.search.api.model.Facet;

import org.apache.solr.client.solrj.response.QueryResponse;

public interface ManufacturerFacetFactory {

    String MANUFACTURER_ATTRNAME = "Manufacturer";

    Facet get(QueryResponse response, SearchRequest request);

}
