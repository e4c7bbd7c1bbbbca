/*
 * Fills in unmatched filters as values with zero hits. The raw filter string serves as name,
 * filter value and selected value, so these values show as selected.
 */
package com.epages.search.facets;

import com.epages.search.api.model.FacetValue;

public final class SimpleFacetValueFillUp extends FacetValueFillUp {

    private static final int ZERO_MATCHES = 0;

    @Override
    public FacetValue createNotMatchingValue(final String filterValue, String field) {
        final FacetValue value = new FacetValue(ZERO_MATCHES, filterValue, field, filterValue);
        value.setSelectedValue(filterValue);
        return value;
    }

}
