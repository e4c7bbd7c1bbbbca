/*
 * Builds the category facet by first asking the "matching" builder for a category tree derived
 * from Solr facet counts, and falling back to the "notMatching" builder only when that tree is
 * empty. The resulting top-level values are then checked against a configured value limit. Lists
 * shorter than the limit pass unchanged. Longer ones are dropped entirely unless a category filter
 * is selected, in which case only values whose subtree holds a selected value remain. An empty
 * outcome yields a null facet instead of an empty one.
 */
package com.epages.search.solr.facets;

import com.epages.index.entities.SolrFieldNames;
import com.epages.product.category.CategoryInfoMap;
import com.epages.search.SearchConfig;
import com.epages.search.api.SearchRequest;
import com.epages.search.api.model.Facet;
import com.epages.search.api.model.FacetValue;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

import org.apache.solr.client.solrj.response.QueryResponse;

class CategoryFacetFactoryImpl implements CategoryFacetFactory {

	private final CategoryValuesBuilder matchingBuilder;
	private final CategoryValuesBuilder notMatchingBuilder;
	/**
	 * Read once in the constructor, so later changes to SearchConfig do not affect an existing
	 * instance.
	 */
	private final int facetValueLimit;

	@Inject
	public CategoryFacetFactoryImpl(@Named("matching") CategoryValuesBuilder matchingBuilder, @Named("notMatching") CategoryValuesBuilder notMatchingBuilder, SearchConfig config) {
		this.matchingBuilder = matchingBuilder;
		this.notMatchingBuilder = notMatchingBuilder;
		this.facetValueLimit = config.getFacetValueLimit();
	}

	@Override
	public Facet get(QueryResponse solrResponse, SearchRequest request, CategoryInfoMap categoryInfoMap) {
		List<FacetValue> values = this.getFacetValues(solrResponse, request, categoryInfoMap);
		List<FacetValue> analyzedValues = this.limitValues(values, request);
		return analyzedValues.isEmpty() ? null : new Facet(CATEGORY_ATTRNAME, analyzedValues);
	}

	private List<FacetValue> getFacetValues(QueryResponse solrResponse, SearchRequest request, CategoryInfoMap categoryInfoMap) {
		List<FacetValue> values = this.matchingBuilder.getValues(categoryInfoMap, request, solrResponse);
		// The not-matching builder is consulted only when Solr produced no usable category values,
		// so both builders never contribute to the same facet.
		return values.isEmpty() ? this.notMatchingBuilder.getValues(categoryInfoMap, request, solrResponse) : values;
	}

	private List<FacetValue> limitValues(List<FacetValue> values, SearchRequest request) {
		// With a limit of 10, a list of 9 values is returned as is, while 10 or more values go
		// through the filtering below.
		if (values.size() < this.facetValueLimit) {
			return values;
		}
		// Reaching the limit without a selected category filter suppresses the whole facet,
		// because get turns the empty list into null.
		if (!request.fieldIsSelectedFilter(SolrFieldNames.CATEGORY_ID.get())) {
			return Collections.emptyList();
		}
		return this.getFacetValuesWithActiveFilter(values);
	}

	private List<FacetValue> getFacetValuesWithActiveFilter(List<FacetValue> values) {
		List<FacetValue> results = new LinkedList<FacetValue>();
		for (FacetValue value : values) {
			if (this.hasSubCategoryWhichIsActiveFilter(value)) {
				results.add(value);
			}
		}
		return results;
	}

	private boolean hasSubCategoryWhichIsActiveFilter(FacetValue value) {
		// A value counts as soon as its own selected value is set; otherwise its children are
		// searched depth-first, and a null children list ends that branch with false.
		boolean userFiltersForValue = value.getSelectedValue() != null;
		if (userFiltersForValue) {
			return userFiltersForValue;
		}
		List<FacetValue> children = value.getChildren();
		if (children != null) {
			for (FacetValue child : children) {
				if (this.hasSubCategoryWhichIsActiveFilter(child)) {
					return true;
				}
			}
		}
		return false;
	}

}
