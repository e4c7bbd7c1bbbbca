/*
 * Turns Solr facet counts for a boolean custom attribute into a sorted list of FacetValue entries.
 * getFacetValues reads the counts for the attribute's field and maps each term with a non-empty
 * name to a value. If the request filters on that field, it passes the selected filter values to
 * the shared FILLER, whose override builds zero-count entries. The list is then sorted by
 * FacetValue.POSITIONAL_COMPARATOR, and the builder keeps no per-request state.
 */
package com.epages.search.internal.facets;

import com.epages.product.attribute.entry.CustomSearchFilterAttribute;
import com.epages.product.attribute.entry.CustomSearchFilterAttributeType;
import com.epages.search.api.SearchRequest;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.inject.Inject;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.apache.solr.client.solrj.response.FacetField;
import org.apache.solr.client.solrj.response.FacetField.Count;
import org.apache.solr.client.solrj.response.QueryResponse;

public final class CustomBooleanFacetValuesBuilder implements CustomFacetValuesBuilder {

    /**
     * Reverses the mapping in createBooleanValue: filter "1" gets the label "true", and any other
     * filter gets "false". The count is 0 and the filter is marked as the selected value, so "1"
     * becomes FacetValue(0, "true", field, "1").
     */
    private static final FacetValueFillUp FILLER = new FacetValueFillUp() {

        @Override
        protected FacetValue createNotMatchingValue(final String filter, final String field) {
            final FacetValue value = new FacetValue(0L, filter.equals("1") ? "true" : "false", field, filter);
            value.setSelectedValue(filter);
            return value;
        }

    };

    @Inject
    public CustomBooleanFacetValuesBuilder() {
    }

    @Override
    public CustomSearchFilterAttributeType getType() {
        return CustomSearchFilterAttributeType.Boolean;
    }

    @Override
    public List<FacetValue> getFacetValues(final QueryResponse queryResponse, final SearchRequest request, final CustomSearchFilterAttribute attribute) {
        // Rejects non-boolean attributes with IllegalArgumentException before the response is
        // read.
        Preconditions.checkArgument(attribute.isBoolean(), "attribute must be boolean");
        final List<FacetValue> values = new LinkedList<>();
        final String fieldName = attribute.getFieldName();
        final List<FacetField.Count> facetCounts = FacetCountsGetter.getFacetCounts(queryResponse, fieldName);

        for (final Count count : facetCounts) {
            // Skips null or empty term names, which createBooleanValue cannot label.
            if (!Strings.isNullOrEmpty(count.getName()))
                values.add(createBooleanValue(attribute, count));
        }

        // Filler values are only added for a field the request already filters on.
        if (request.fieldIsSelectedFilter(attribute.getFieldName())) {
            FILLER.addNotMatchingValues(values, request.getFilters().get(fieldName), fieldName);
        }

        Collections.sort(values, FacetValue.POSITIONAL_COMPARATOR);
        return values;
    }

    private FacetValue createBooleanValue(final CustomSearchFilterAttribute attribute, final Count count) {
        final String fieldName = attribute.getFieldName();
        final String name = count.getName();
        // A term named "true" with 12 hits becomes FacetValue(12, "true", field, "1"). Every other
        // name, including "false", gets the filter value "0".
        return new FacetValue(count.getCount(), name, fieldName, name.equals("true") ? "1" : "0");
    }

}
