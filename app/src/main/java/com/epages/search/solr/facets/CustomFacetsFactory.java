/*
 * Contract for turning a Solr response and a search request into the list of facets for the given
 * custom attributes.
 */
package com.epages.search.solr.facets;

import com.epages.product.attribute.entry.CustomSearchFilterAttribute;
import com.epages.search.api.SearchRequest;
import com.epages.search.api.model.Facet;

import java.util.Collection;
import java.util.List;

import org.apache.solr.client.solrj.response.QueryResponse;

public interface CustomFacetsFactory {

	List<Facet> get(QueryResponse solrResponse, SearchRequest request, Collection<CustomSearchFilterAttribute> usedAttributes);
}
