/*
 * Facet for the average rating attribute; unlike the price facet, it takes a whole list of values.
 */
package com.epages.search.facets;

import com.epages.search.api.model.Facet;
import com.epages.search.api.model.FacetValue;

import java.util.List;

public class RatingFacet extends Facet
{
	private static final String RATING_ATTRNAME = "AverageRating";

	public RatingFacet(List<FacetValue> values)
	{
		super(RATING_ATTRNAME, values);
	}

}
