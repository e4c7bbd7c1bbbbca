/*
 * Builds one range facet value for a numeric field. The filter bounds are converted with the
 * locale and rounded. The rounded range becomes the selected range, and it also becomes the
 * value's range when the slider range is empty. Returns null when both ranges are empty.
 */
package com.epages.search.facets;

import com.epages.search.RangeRounder;
import com.epages.search.StringToDoubleConverter;
import com.epages.search.api.model.DoubleRange;
import com.epages.search.api.model.FacetValue;

import java.util.Locale;

import javax.inject.Inject;

public class NumericFacetValueBuilder
{

	private final RangeRounder rounder;
	private final StringToDoubleConverter converter;
	/**
	 * No hit count is worked out for range values, so each value built here gets this fixed count.
	 */
	private static final int DUMMY_MATCHES = -1;

	@Inject
	public NumericFacetValueBuilder(RangeRounder rounder, StringToDoubleConverter converter)
	{
		this.rounder = rounder;
		this.converter = converter;
	}

	public FacetValue getFacetValue(final DoubleRange sliderRange, final DoubleRange filterRange, final String name, final String field, Locale locale)
	{
		// Callers must handle null here. With an empty slider range and filter "10".."20", the
		// code goes on and uses the rounded filter range for both roles.
		if (sliderRange.isEmpty() && filterRange.isEmpty())
		{
			return null;
		}

		DoubleRange roundedFilterRange = getRoundedFilterRange(filterRange, locale);

		// A non-empty slider range wins; otherwise the rounded filter range stands in as the
		// value's own range.
		DoubleRange newSliderRange = !sliderRange.isEmpty() ? sliderRange : roundedFilterRange;
		
		final FacetValue value = new FacetValue(DUMMY_MATCHES, name, field, newSliderRange);

		// Rounding runs even for an empty filter range, so the selection is set only when the
		// rounded result is non-empty.
		if (!roundedFilterRange.isEmpty())
		{
			value.setSelectedRange(roundedFilterRange);
		}
		return value;

	}

	private DoubleRange getRoundedFilterRange(DoubleRange filterRange, Locale locale)
	{
		// Both bounds are converted as strings with the request locale before they are rounded
		// together.
		Double lowerAsDouble = converter.getDouble(filterRange.getLower(), locale);
		Double upperAsDouble = converter.getDouble(filterRange.getUpper(), locale);
		return rounder.getRounded(lowerAsDouble, upperAsDouble);
	}
}
