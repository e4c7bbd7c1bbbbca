/*
 * Adds a facet value for each filter that no existing value carries, so every active filter stays
 * listed. Matching compares each filter string with a value's filter attribute value. As a side
 * effect it marks the found value as selected. Subclasses decide how the added values look.
 */
package com.epages.search.facets;

import com.epages.search.api.model.FacetValue;

import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

public abstract class FacetValueFillUp
{

    public void addNotMatchingValues(final Collection<FacetValue> facetValues, final List<String> filters, String field)
    {
        // New values are collected apart and added after the loop, so filters are matched only
        // against the values passed in. An unmatched filter listed twice gets two added values.
        List<FacetValue> notMatchingValues = new LinkedList<FacetValue>();
        for (String filterValue : filters)
        {
            if (!filterMatches(facetValues, filterValue))
            {
                final FacetValue notMatchingValue = createNotMatchingValue(filterValue, field);
                notMatchingValues.add(notMatchingValue);
            }
        }
        facetValues.addAll(notMatchingValues);
    }

    private boolean filterMatches(Collection<FacetValue> values, String filter)
    {
        for (FacetValue value : values)
        {
        	// Each value must have a filter with a non-null attribute value, or this throws
        	// NullPointerException.
        	final String valueAttributeValue = value.getFilter().getAttributeValue();
			if (valueAttributeValue.equals(filter))
            {
                value.setSelectedValue(filter);
                return true;
            }
        }
        return false;
    }


    protected abstract FacetValue createNotMatchingValue(String filterValue, String field);

}
