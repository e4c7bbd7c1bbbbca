/*
 * Strategy for requests that want no facets: it hands the query back untouched, so no faceting
 * parameters are set, and since it holds no state it can be a singleton.
 */
package com.epages.search.solr.facets.setter;

import com.epages.product.attribute.entry.CustomSearchFilterAttribute;
import com.epages.product.category.CategoryInfoMap;
import com.epages.search.api.SearchRequest;

import java.util.Collection;

import javax.inject.Singleton;

import org.apache.solr.client.solrj.SolrQuery;

@Singleton
final class NoQuerySetter implements FacetQuerySetter {
	
	@Override
	public SolrQuery setFacetQueryValues(SolrQuery query, SearchRequest request, Collection<CustomSearchFilterAttribute> attributes, CategoryInfoMap categoryPathMapper) {
		return query;
	}

}
