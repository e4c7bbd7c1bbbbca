/*
 * Rating facet whose values are published under the attribute name AverageRating.
 */
package com.epages.search.internal.facets;

import java.util.Collection;

public class RatingFacet extends Facet
{

    private static final String RATING_ATTRNAME = "AverageRating";

    public RatingFacet( Collection< FacetValue> values )
    {
        super( RATING_ATTRNAME, values );
    }

}
