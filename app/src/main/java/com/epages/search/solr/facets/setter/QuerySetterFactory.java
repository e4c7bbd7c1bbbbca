/*
 * Picks the facet strategy for a search request by its facet mode: no facets, standard facets, or
 * standard plus custom attribute facets.
 */
package com.epages.search.solr.facets.setter;

import com.epages.search.api.FacetMode;
import com.epages.search.api.SearchRequest;

import javax.inject.Inject;
import javax.inject.Provider;

public class QuerySetterFactory {

	private final NoQuerySetter noQuerySetter;
	private final Provider<StandardQuerySetter > stdQuerySetter;
	private final Provider<AllQuerySetter> allQuerySetter;

	@Inject
	public QuerySetterFactory(NoQuerySetter noQuerySetter, 
			Provider<StandardQuerySetter> stdQuerySetter, 
			Provider<AllQuerySetter> allQuerySetter)
	{
		this.noQuerySetter = noQuerySetter;
		this.stdQuerySetter = stdQuerySetter;
		this.allQuerySetter = allQuerySetter;
	}
	
	/**
	 * The stateless no-facet setter is returned as the one injected instance, while the other two
	 * are fetched from their providers on each call; any other mode throws
	 * IllegalArgumentException.
	 */
	public FacetQuerySetter get(SearchRequest request) {
		FacetMode facetMode = request.getFacetMode();
		if (FacetMode.NO_FACETS.equals(facetMode)) {
			return noQuerySetter;
		} else if (FacetMode.STANDARD_FACETS.equals(request.getFacetMode())) {
			return stdQuerySetter.get();
		} else if (FacetMode.ALL_FACETS.equals(request.getFacetMode())) {
			return allQuerySetter.get();
		} else {
			throw new IllegalArgumentException("unknown facet mode" + request.getFacetMode().toString());
		}
	}
}
