/*
 * Reconciles returned facet values with the request's selected filters: a filter that matches a
 * value marks that value as selected, and an unmatched filter gets a value built by the subclass's
 * createNotMatchingValue.
 */
package com.epages.search.internal.facets;

import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

abstract class FacetValueFillUp
{
    protected void addNotMatchingValues( Collection< FacetValue> values,
            List< String> filters,
            String field )
    {
        List< FacetValue> notMatching = new LinkedList<>();
        for ( String filter : filters )
        {
            if ( !filterMatches( values, filter ) )
            {
                FacetValue newValue = createNotMatchingValue( filter, field );
                notMatching.add( newValue );
            }
        }
        // New values are appended only after the loop, so filterMatches never sees them. Each
        // unmatched filter, duplicates included, therefore adds its own value.
        values.addAll( notMatching );
    }

    private boolean filterMatches( Collection< FacetValue> values, String filter )
    {
        for ( FacetValue value : values )
        {
            if ( value.getFilter().getAttributeValue().equals( filter ) )
            {
                value.setSelectedValue( filter );
                return true;
            }
        }
        return false;
    }

    protected abstract FacetValue createNotMatchingValue( String filter, String field );

}
