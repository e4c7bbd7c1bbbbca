/*
 * Contract for type-specific value builders, where getType gives the attribute type used as the
 * key in CustomFacetValuesBuilderLookup and getFacetValues turns Solr counts into facet values.
 */
package com.epages.search.solr.facets;

import com.epages.product.attribute.entry.CustomSearchFilterAttribute;
import com.epages.product.attribute.entry.CustomSearchFilterAttributeType;
import com.epages.search.api.SearchRequest;
import com.epages.search.api.model.FacetValue;

import java.util.List;

import org.apache.solr.client.solrj.response.QueryResponse;

public interface CustomFacetValuesBuilder {

	CustomSearchFilterAttributeType getType();

	List<FacetValue> getFacetValues(QueryResponse response, SearchRequest request, CustomSearchFilterAttribute attribute);

}
