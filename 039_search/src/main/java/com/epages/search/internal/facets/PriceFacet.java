/*
 * Price facet with one range value, always named with the ListPrice attribute.
 */
package com.epages.search.internal.facets;

public class PriceFacet extends Facet
{
    private static final String LISTPRICE_ATTRNAME = "ListPrice";

    public PriceFacet( FacetValue value )
    {
        super( LISTPRICE_ATTRNAME, value );
    }
}
