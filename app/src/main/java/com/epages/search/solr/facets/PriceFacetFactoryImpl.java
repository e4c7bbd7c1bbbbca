/*
 * Builds the price slider facet. The slider range comes from Solr stats on the price field for the
 * request's currency and tax area. The active filter is read under the list-price field name. A
 * null value from the numeric builder yields a null facet.
 */
package com.epages.search.solr.facets;

import com.epages.index.entities.SolrFieldNames;
import com.epages.search.api.SearchRequest;
import com.epages.search.api.model.FacetValue;
import com.epages.search.facets.NumericFacetValueBuilder;
import com.epages.search.facets.PriceFacet;

import javax.annotation.Nullable;
import javax.inject.Inject;

import org.apache.solr.client.solrj.response.QueryResponse;

class PriceFacetFactoryImpl implements PriceFacetFactory {

    private final NumericFacetValueBuilder numericFacetValueBuilder;
    private final SliderRangeBuilder sliderRangeBuilder;

    @Inject
    public PriceFacetFactoryImpl(NumericFacetValueBuilder numericValueBuilder, SliderRangeBuilder sliderRangeBuilder) {
        this.numericFacetValueBuilder = numericValueBuilder;
        this.sliderRangeBuilder = sliderRangeBuilder;
    }

    @Override
    @Nullable
    public PriceFacet get(QueryResponse response, SearchRequest request) {

        // The stats field depends on currency and tax area, but the filter key does not. The
        // currency is passed as the value's name.
        final FacetValue value = numericFacetValueBuilder.getFacetValue(
                sliderRangeBuilder.get(response, SolrFieldNames.getPriceFieldName(request.getCurrency(), request.getTaxArea())),
                request.getNumericFilter(SolrFieldNames.LIST_PRICE.get()),
                request.getCurrency(), SolrFieldNames.LIST_PRICE.get(),
                request.getLocale());

        return value != null ? new PriceFacet(value) : null;
    }



}
