/*
 * Builds the price facet by passing the numeric value builder two ranges: the one Solr reported
 * for the price field of the request's currency and tax area, and the request's list price filter.
 */
package com.epages.search.internal.facets;

import com.epages.index.entities.solrj.doc.SolrFieldNames;
import com.epages.search.api.SearchRequest;

import javax.annotation.Nullable;
import javax.inject.Inject;

import org.apache.solr.client.solrj.response.QueryResponse;

class PriceFacetFactoryImpl implements PriceFacetFactory
{
    private final NumericFacetValueBuilder numericFacetValueBuilder;
    private final SliderRangeBuilder sliderRangeBuilder;

    @Inject
    public PriceFacetFactoryImpl( NumericFacetValueBuilder numericValueBuilder,
            SliderRangeBuilder sliderRangeBuilder )
    {
        this.numericFacetValueBuilder = numericValueBuilder;
        this.sliderRangeBuilder = sliderRangeBuilder;
    }

    @Nullable
    @Override
    public PriceFacet get( QueryResponse response, SearchRequest request )
    {
        // The value takes the currency as its name and the list price field for its filter. A null
        // from the builder, when both ranges are empty, means there is no price facet.
        FacetValue value = numericFacetValueBuilder.getFacetValue( sliderRangeBuilder.get( response, SolrFieldNames
            .getPriceFieldName( request.getCurrency(), request.getTaxArea() ) ), request.getNumericFilter( SolrFieldNames.LIST_PRICE
                .get() ), request.getCurrency(), SolrFieldNames.LIST_PRICE.get(), request.getLocale() );
        return value != null ? new PriceFacet( value ) : null;
    }
}
