/*
 * Builds category facet values on the category-id field, and marks a value as selected when its
 * category id equals the requested one. The six-argument overload builds the value through the
 * five-argument one and then attaches the child list.
 */
package com.epages.search.facets;

import com.epages.index.entities.SolrFieldNames;
import com.epages.search.api.model.FacetValue;

import java.util.List;

public class CategoryValuesUtil
{
    public FacetValue createValue(long matches, String name, String catId, String requestedId, int position, List<FacetValue> children)
    {
        FacetValue facetValue = createValue(matches, name, catId, requestedId, position);
        facetValue.setChildren(children);
        return facetValue;
    }

    public FacetValue createValue(long matches, String name, String catId, String requestedId, int position)
    {
        final FacetValue value = new FacetValue(matches, name, SolrFieldNames.CATEGORY_ID.get(), catId);
        // A null catId throws NullPointerException here; a null requestedId just leaves the value
        // unselected.
        if (catId.equals(requestedId))
        {
            value.setSelectedValue(catId);
        }
        value.setPosition(position);
        return value;
    }

}
