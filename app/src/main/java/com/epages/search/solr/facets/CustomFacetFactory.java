/*
 * Builds one facet for a custom attribute. It picks the values builder for the attribute's type
 * from the lookup and wraps a non-empty result with the number of found products that carry the
 * attribute, returning null when there are no values. Its static counting helpers are also used by
 * CustomAttributeFacetFilter.
 */
package com.epages.search.solr.facets;

import com.epages.product.attribute.entry.CustomSearchFilterAttribute;
import com.epages.search.api.SearchRequest;
import com.epages.search.api.model.Facet;
import com.epages.search.api.model.FacetValue;

import java.util.List;

import javax.inject.Inject;

import org.apache.solr.client.solrj.response.QueryResponse;

class CustomFacetFactory {
	private final CustomFacetValuesBuilderLookup lookup;

	@Inject
	public CustomFacetFactory(CustomFacetValuesBuilderLookup lookup) {
		this.lookup = lookup;
	}

	public Facet create(QueryResponse response, SearchRequest request, CustomSearchFilterAttribute attribute) {
		List<FacetValue> values = this.getFacetValues(response, request, attribute);
		if (!values.isEmpty()) {
			Facet facet = new Facet(attribute.getName(), attribute.getType(), values);
			facet.setTotalMatches(CustomFacetFactory.getNumProductsWithAttribute(response, attribute));
			return facet;
		}
		return null;
	}

	private List<FacetValue> getFacetValues(QueryResponse response, SearchRequest request, CustomSearchFilterAttribute attribute) {
		return this.lookup.get(attribute.getType()).getFacetValues(response, request, attribute);
	}

	static long getNumFound(QueryResponse response) {
		return response.getResults().getNumFound();
	}

	static long getNumProductsWithAttribute(QueryResponse response, CustomSearchFilterAttribute attribute) {
		// With numFound 200 and the facet query "-field:[* TO *]" counting 170 products that lack
		// the field, the result is 30. If the response lacks that facet query, unboxing the null
		// map result throws NullPointerException.
		return CustomFacetFactory.getNumFound(response) - response.getFacetQuery().get("-" + attribute.getFieldName() + ":[* TO *]");
	}

}
