/*
 * Builds the values of a custom numeric filter facet. It reads the request's current numeric
 * filter for the attribute's field and asks the slider range builder for that field's range in the
 * Solr stats. Both go to the numeric facet value builder, along with the attribute's name and the
 * request locale, and at most one value comes back.
 */
package com.epages.search.solr.facets;

import com.epages.product.attribute.entry.CustomSearchFilterAttribute;
import com.epages.search.api.SearchRequest;
import com.epages.search.api.model.DoubleRange;
import com.epages.search.api.model.FacetValue;
import com.epages.search.facets.NumericFacetValueBuilder;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import org.apache.solr.client.solrj.response.QueryResponse;

abstract class CustomNumericValuesBuilder implements CustomFacetValuesBuilder {

    private SliderRangeBuilder sliderRangeBuilder;
    private NumericFacetValueBuilder numericValueBuilder;

    @Inject
    public CustomNumericValuesBuilder(NumericFacetValueBuilder numericValueBuilder, SliderRangeBuilder sliderRangeBuilder) {
        this.sliderRangeBuilder = sliderRangeBuilder;
        this.numericValueBuilder = numericValueBuilder;
    }

    @Override
    public List<FacetValue> getFacetValues(final QueryResponse response, final SearchRequest request, final CustomSearchFilterAttribute attribute) {
        final DoubleRange filter = request.getNumericFilter(attribute.getFieldName());
        final DoubleRange sliderRange = this.sliderRangeBuilder.get(response, attribute.getFieldName());

        final FacetValue value = this.numericValueBuilder.getFacetValue(sliderRange, filter, attribute.getName(), attribute.getFieldName(), request.getLocale());

        // A null from the numeric builder becomes an empty list, so callers can iterate without a
        // null check. Arrays.asList yields a fixed-size list, so callers cannot add to the result.
        return value == null ? Collections.emptyList() : Arrays.asList(value);
    }
}
