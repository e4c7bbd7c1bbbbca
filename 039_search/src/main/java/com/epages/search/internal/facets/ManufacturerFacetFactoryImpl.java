/*
 * Builds the manufacturer facet from Solr's counts for the manufacturer field. getValues turns the
 * counts into values, and the injected fill-up receives the selected manufacturer filters when
 * there are any. The list is then sorted with a locale-specific comparator.
 */
package com.epages.search.internal.facets;

import com.epages.index.entities.solrj.doc.SolrFieldNames;
import com.epages.search.api.SearchRequest;
import com.epages.search.internal.SearchConfig;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import javax.inject.Inject;

import org.apache.solr.client.solrj.response.FacetField;
import org.apache.solr.client.solrj.response.QueryResponse;

class ManufacturerFacetFactoryImpl implements ManufacturerFacetFactory
{
    private static final String MANUFACTURER_FIELD = SolrFieldNames.MANUFACTURER.get();
    private final int facetValueLimit;
    private final FacetValueComparatorFactory comparatorFactory;
    private final SimpleFacetValueFillUp fillUp;

    @Inject
    public ManufacturerFacetFactoryImpl( SearchConfig config,
            FacetValueComparatorFactory comparatorFactory,
            SimpleFacetValueFillUp fillUp )
    {
        this.facetValueLimit = config.getFacetValueLimit();
        this.comparatorFactory = comparatorFactory;
        this.fillUp = fillUp;
    }

    @Override
    public Facet get( QueryResponse response, SearchRequest request )
    {
        List< FacetValue> values = getValues( response, request );
        if ( request.fieldIsSelectedFilter( MANUFACTURER_FIELD ) )
        {
        	fillUp.addNotMatchingValues( values, request.getFilters().get( MANUFACTURER_FIELD ), MANUFACTURER_FIELD );
        }
        Collections.sort( values, comparatorFactory.create( request.getLocale() ) );
        // An empty list yields null instead of a facet; this happens, for example, when the count
        // list is full-size and no manufacturer is selected.
        return values.isEmpty() ? null : new Facet( "Manufacturer", values );
    }

    private List< FacetValue> getValues( QueryResponse response, SearchRequest request )
    {
        List< FacetValue> values = new LinkedList<>();
        List< FacetField.Count> counts = FacetCountsGetter.getFacetCounts( response, MANUFACTURER_FIELD );
        // The query asks Solr for at most this many values, so a list of exactly that size may be
        // cut short, and then only values that are selected filters are kept. Example: with limit
        // 3, counts A, B, C and filter B leave only B; with just two counts, both stay.
        boolean limitReached = counts.size() == facetValueLimit;

        for ( FacetField.Count count : counts )
        {
            boolean includeValue = !limitReached || request.valueIsFilterForField( MANUFACTURER_FIELD, count.getName() );
            if ( includeValue )
            {
                values.add( createFacetValueFromCount( count ) );
            }
        }
        return values;
    }

    private FacetValue createFacetValueFromCount( FacetField.Count count )
    {
        String name = count.getName();
        // The manufacturer name serves as both the display name and the filter value.
        return new FacetValue( count.getCount(), name, MANUFACTURER_FIELD, name );
    }

}
