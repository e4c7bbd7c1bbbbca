/*
 * Builds facet values for boolean custom attributes from the Solr facet counts on the attribute's
 * field. The count name "true" maps to filter value "1", and any other non-empty name maps to "0".
 * When the field is a selected filter, FacetValueFillUp receives the selected values, and the
 * override below creates values for selected filters that are absent. All values are then sorted
 * by position.
 */
package com.epages.search.solr.facets;

import com.epages.product.attribute.entry.CustomSearchFilterAttribute;
import com.epages.product.attribute.entry.CustomSearchFilterAttributeType;
import com.epages.search.api.SearchRequest;
import com.epages.search.api.model.FacetValue;
import com.epages.search.facets.FacetValueFillUp;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import javax.inject.Inject;

import org.apache.solr.client.solrj.response.FacetField;
import org.apache.solr.client.solrj.response.QueryResponse;

public final class CustomBooleanFacetValuesBuilder implements CustomFacetValuesBuilder {
	/**
	 * This is the reverse mapping of createBooleanValue: filter "1" becomes name "true" and any
	 * other filter becomes "false", with a zero count and the value marked as selected.
	 */
	private static final FacetValueFillUp FILLER = new FacetValueFillUp() {
		@Override
		protected FacetValue createNotMatchingValue(String filter, String field) {
			FacetValue value = new FacetValue(0, filter.equals("1") ? "true" : "false", field, filter);
			value.setSelectedValue(filter);
			return value;
		}
	};

	@Inject
	public CustomBooleanFacetValuesBuilder() {}

	@Override
	public CustomSearchFilterAttributeType getType() {
		return CustomSearchFilterAttributeType.Boolean;
	}

	@Override
	public List<FacetValue> getFacetValues(QueryResponse response, SearchRequest request, CustomSearchFilterAttribute attribute) {
		// A non-boolean attribute causes IllegalArgumentException before any counts are read.
		Preconditions.checkArgument(attribute.isBoolean(), "attribute must be boolean");
		List<FacetValue> values = new LinkedList<>();
		String fieldName = attribute.getFieldName();
		for (FacetField.Count count : FacetCountsGetter.getFacetCounts(response, fieldName)) {
			// Null or empty count names are skipped, so they never turn into a "0" value.
			if (!Strings.isNullOrEmpty(count.getName())) {
				values.add(this.createBooleanValue(attribute, count));
			}
		}
		if (request.fieldIsSelectedFilter(attribute.getFieldName())) {
			FILLER.addNotMatchingValues(values, request.getFilters().get(fieldName), fieldName);
		}
		Collections.sort(values, FacetValue.POSITIONAL_COMPARATOR);
		return values;
	}

	private FacetValue createBooleanValue(CustomSearchFilterAttribute attribute, FacetField.Count count) {
		String fieldName = attribute.getFieldName();
		String name = count.getName();
		// A count named "true" with 12 matches becomes value "true" with filter "1"; a count named
		// "false" or any other name gets filter "0".
		return new FacetValue(count.getCount(), name, fieldName, name.equals("true") ? "1" : "0");
	}
}
