/*
 * Common contract for the facet strategies: an implementation receives the query being built, may
 * add facet parameters from the request, attributes and category map, and returns the query.
 */
package com.epages.search.solr.facets.setter;

import com.epages.product.attribute.entry.CustomSearchFilterAttribute;
import com.epages.product.category.CategoryInfoMap;
import com.epages.search.api.SearchRequest;

import java.util.Collection;

import org.apache.solr.client.solrj.SolrQuery;

public interface FacetQuerySetter {

	public SolrQuery setFacetQueryValues(SolrQuery query, SearchRequest request, Collection<CustomSearchFilterAttribute> attributes, CategoryInfoMap categoryPathMapper);
	
}
