/*
 * Builds the full facet set for a Solr query: the standard facets are added first through a
 * StandardQuerySetter fetched from the provider on each call, then every custom search filter
 * attribute gets its own facets on the same query object, which is returned.
 */
package com.epages.search.solr.facets.setter;

import com.epages.product.attribute.entry.CustomSearchFilterAttribute;
import com.epages.product.category.CategoryInfoMap;
import com.epages.search.api.SearchRequest;

import java.util.Collection;

import javax.inject.Inject;
import javax.inject.Provider;

import org.apache.solr.client.solrj.SolrQuery;

final class AllQuerySetter implements FacetQuerySetter {

	private Provider<StandardQuerySetter> standard;

	@Inject
	public AllQuerySetter(Provider<StandardQuerySetter> standard) {
		this.standard = standard;
	}

	@Override
	public SolrQuery setFacetQueryValues(SolrQuery query, SearchRequest request, Collection<CustomSearchFilterAttribute> attributes, CategoryInfoMap categoryPathMapper) {
		query = standard.get().setFacetQueryValues(query, request, attributes, categoryPathMapper);
		
		query = setCustomFacets(query, attributes);
		
		return query;
	}
	
	private SolrQuery setCustomFacets(SolrQuery query, Collection<CustomSearchFilterAttribute> attributes) {
		for (CustomSearchFilterAttribute attribute : attributes) {
			String fieldName = attribute.getFieldName();
			SolrFacetedQueryUtils.addFacetQuery(query, fieldName);
			SolrFacetedQueryUtils.setFacetMethod(query, fieldName);
			
			// Numeric attributes get field statistics instead of a facet field, so the response
			// describes their value spread rather than listing distinct values; each attribute
			// also gets a missing-value facet query and the enum facet method.
			if (attribute.isNumeric()) {
				SolrFacetedQueryUtils.addStatsField(query, fieldName);
			} else {
				SolrFacetedQueryUtils.addFacetFieldWithExcludeTag(query, fieldName);
			}
		}
		return query;
	}

}
