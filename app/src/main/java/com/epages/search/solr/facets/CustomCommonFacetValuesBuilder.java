/*
 * Generic values builder for custom attributes. Each Solr facet count becomes a value whose name
 * and filter are the count name, positioned by the attribute's value position. When the number of
 * counts equals the configured limit, only counts the request filters on are kept. Selected filter
 * values that Solr did not return are appended as zero-count selected values. Existing values that
 * match a filter are marked as selected along the way, and everything is sorted by position at the
 * end.
 */
package com.epages.search.solr.facets;

import com.epages.product.attribute.entry.CustomSearchFilterAttribute;
import com.epages.product.attribute.entry.CustomSearchFilterAttributeType;
import com.epages.search.SearchConfig;
import com.epages.search.api.SearchRequest;
import com.epages.search.api.model.FacetValue;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import javax.inject.Inject;

import org.apache.solr.client.solrj.response.FacetField;
import org.apache.solr.client.solrj.response.QueryResponse;

final class CustomCommonFacetValuesBuilder implements CustomFacetValuesBuilder {
	/**
	 * Read once from SearchConfig in the constructor.
	 */
	private final int facetValueLimit;

	@Inject
	public CustomCommonFacetValuesBuilder(SearchConfig config) {
		this.facetValueLimit = config.getFacetValueLimit();
	}

	@Override
	public List<FacetValue> getFacetValues(QueryResponse response, SearchRequest request, CustomSearchFilterAttribute attribute) {
		List<FacetValue> values = new LinkedList<>();
		String field = attribute.getFieldName();
		List<FacetField.Count> counts = FacetCountsGetter.getFacetCounts(response, field);
		// This is an equality check: with a limit of 20, exactly 20 counts trigger limiting, while
		// 19 counts do not.
		boolean limitReached = counts.size() == this.facetValueLimit;
		for (FacetField.Count count : counts) {
			// Once the limit is reached, only the counts the user explicitly filters on stay, so a
			// selected value does not disappear.
			boolean includeValue = !limitReached || request.valueIsFilterForField(field, count.getName());
			if (includeValue) {
				// The long count is narrowed to int for the FacetValue match count.
				values.add(this.createFacetValue(count.getName(), field, (int) count.getCount(), attribute));
			}
		}
		if (request.fieldIsSelectedFilter(attribute.getFieldName())) {
			this.addNotMatchingValues(values, request, field, attribute);
		}
		Collections.sort(values, FacetValue.POSITIONAL_COMPARATOR);
		return values;
	}

	@Override
	public CustomSearchFilterAttributeType getType() {
		// CustomFacetValuesBuilderLookup keys builders by this value in a HashMap, which accepts
		// null, so this builder is stored under the null key if it is in the injected set.
		return null;
	}

	private FacetValue createFacetValue(String name, String field, CustomSearchFilterAttribute attribute) {
		return createFacetValue(name, field, 0, attribute);
	}

	private FacetValue createFacetValue(String name, String field, int matches, CustomSearchFilterAttribute attribute) {
		FacetValue value = new FacetValue(matches, name, field, name);
		value.setPosition(attribute.getValuePosition(name));
		return value;
	}

	private void addNotMatchingValues(List<FacetValue> values, SearchRequest request, String field, CustomSearchFilterAttribute attribute) {
		List<FacetValue> missing = new LinkedList<>();
		// Every selected value for the field is checked against the values built from the counts
		// above.
		for (String filter : request.getFilters().get(field)) {
			if (!this.filterMatches(values, filter)) {
				FacetValue value = this.createNotMatchingValue(filter, field, attribute);
				if (value != null) {
					missing.add(value);
				}
			}
		}
		// Missing values are collected separately and appended afterwards, so filterMatches only
		// scans values built from Solr counts.
		values.addAll(missing);
	}

	/**
	 * This has a side effect as well as answering: the first value whose filter equals the
	 * selected value is marked selected, and the search stops there.
	 */
	private boolean filterMatches(List<FacetValue> values, String filter) {
		for (FacetValue value : values) {
			if (value.getFilter().getAttributeValue().equals(filter)) {
				value.setSelectedValue(filter);
				return true;
			}
		}
		return false;
	}

	/**
	 * Protected hook that produces a zero-count value, positioned by the attribute and marked as
	 * selected.
	 */
	protected FacetValue createNotMatchingValue(String filter, String field, CustomSearchFilterAttribute attribute) {
		FacetValue value = this.createFacetValue(filter, field, attribute);
		if (value != null) {
			value.setSelectedValue(filter);
		}
		return value;
	}
}
