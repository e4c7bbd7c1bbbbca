/*
 * Builds the single value of a numeric range facet from the slider range Solr reported and the
 * range the request filters on. The filter bounds are converted with the request locale and then
 * rounded.
 */
package com.epages.search.internal.facets;

import com.epages.search.internal.DoubleRange;
import com.epages.search.internal.RangeRounder;
import com.epages.search.internal.StringToDoubleConverter;

import java.util.Locale;

import javax.inject.Inject;

class NumericFacetValueBuilder
{
    private static final int DUMMY_MATCHES = -1;
    private final RangeRounder rounder;
    private final StringToDoubleConverter converter;

    @Inject
    public NumericFacetValueBuilder( RangeRounder rounder, StringToDoubleConverter converter )
    {
        this.rounder = rounder;
        this.converter = converter;
    }

    FacetValue getFacetValue( DoubleRange sliderRange, DoubleRange filterRange, String name, String field, Locale locale )
    {
        // Null tells the caller to omit the facet.
        if ( sliderRange.isEmpty() && filterRange.isEmpty() )
        {
            return null;
        }
        else
        {
            DoubleRange roundedFilterRange = getRoundedFilterRange( filterRange, locale );
            // An empty slider range falls back to the rounded filter range. A request that filters
            // while Solr reports no range still gets a slider, and its selection equals that
            // slider.
            DoubleRange newSliderRange = !sliderRange.isEmpty() ? sliderRange : roundedFilterRange;
            FacetValue value = new FacetValue( DUMMY_MATCHES, name, field, newSliderRange );
            if ( !roundedFilterRange.isEmpty() )
            {
                value.setSelectedRange( roundedFilterRange );
            }
            return value;
        }
    }

    private DoubleRange getRoundedFilterRange( DoubleRange filterRange, Locale locale )
    {
        Double min = converter.getDouble( filterRange.getLower(), locale );
        Double max = converter.getDouble( filterRange.getUpper(), locale );
        return rounder.getRounded( min, max );
    }
}
