/*
 * Checks each used attribute's visibility with CustomAttributeFacetFilter and builds the visible
 * ones with CustomFacetFactory. Null facets are dropped. The remaining facets are ordered by total
 * matches, descending, with ties broken by attribute name ignoring case.
 */
package com.epages.search.solr.facets;

import com.epages.product.attribute.entry.CustomSearchFilterAttribute;
import com.epages.search.api.SearchRequest;
import com.epages.search.api.model.Facet;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;

import org.apache.solr.client.solrj.response.QueryResponse;

class CustomFacetsFactoryImpl implements CustomFacetsFactory {

	private static final Comparator<Facet> COMPARATOR = new Comparator<Facet>() {
		@Override
		public int compare(Facet f1, Facet f2) {
			// Comparing f2 with f1 gives descending order, so 50 matches come before 30, and two
			// facets with 30 order "Color" before "size".
			int compare = Long.compare(f2.getTotalMatches(), f1.getTotalMatches());
			return compare != 0 ? compare : f1.getAttributeName().compareToIgnoreCase(f2.getAttributeName());
		}
	};

	private final CustomAttributeFacetFilter filter;
	private final CustomFacetFactory factory;

	@Inject
	public CustomFacetsFactoryImpl(CustomAttributeFacetFilter filter, CustomFacetFactory factory) {
		this.filter = filter;
		this.factory = factory;
	}

	@Override
	public List<Facet> get(QueryResponse solrResponse, SearchRequest request, Collection<CustomSearchFilterAttribute> usedAttributes) {
		List<Facet> results = new ArrayList<>();
		for (CustomSearchFilterAttribute attribute : usedAttributes) {
			if (this.filter.isValid(request, solrResponse, attribute)) {
				Facet facet = this.factory.create(solrResponse, request, attribute);
				if (facet != null) {
					results.add(facet);
				}
			}
		}
		// Lists of zero or one facet are already in order and are returned unsorted.
		if (results.size() > 1) {
			Collections.sort(results, COMPARATOR);
		}
		return results;
	}

}
