/*
 * Builds the manufacturer facet from Solr's facet counts on the manufacturer field. Counts become
 * facet values, and the fill-up helper receives the selected manufacturer filters. The values are
 * then sorted with a locale-based comparator. When no values remain, the result is null instead of
 * an empty facet.
 */
package com.epages.search.solr.facets;

import com.epages.index.entities.SolrFieldNames;
import com.epages.search.SearchConfig;
import com.epages.search.api.SearchRequest;
import com.epages.search.api.model.Facet;
import com.epages.search.api.model.FacetValue;
import com.epages.search.facets.FacetValueComparatorFactory;
import com.epages.search.facets.SimpleFacetValueFillUp;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import javax.inject.Inject;

import org.apache.solr.client.solrj.response.FacetField;
import org.apache.solr.client.solrj.response.QueryResponse;

class ManufacturerFacetFactoryImpl implements ManufacturerFacetFactory {

    private static final String MANUFACTURER_FIELD = SolrFieldNames.MANUFACTURER.get();

    /**
     * Read once from the config at construction time. A count list of exactly this size is treated
     * as having hit the limit.
     */
    private final int facetValueLimit;
    private final FacetValueComparatorFactory comparatorFactory;
    private final SimpleFacetValueFillUp fillUp;


    @Inject
    public ManufacturerFacetFactoryImpl(SearchConfig config, FacetValueComparatorFactory comparatorFactory, final SimpleFacetValueFillUp fillUp) {
        this.facetValueLimit = config.getFacetValueLimit();
        this.comparatorFactory = comparatorFactory;
        this.fillUp = fillUp;
    }

    @Override
    public Facet get(QueryResponse response, SearchRequest request) {
        final List<FacetValue> values = getValues(response, request);
        // Selected values go to the fill-up before sorting, so any it adds are ordered with the
        // counted ones.
        if (request.fieldIsSelectedFilter(MANUFACTURER_FIELD)) {
            final List<String> selectedValues = request.getFilters().get(MANUFACTURER_FIELD);
            fillUp.addNotMatchingValues(values, selectedValues, MANUFACTURER_FIELD);
        }
        Collections.sort(values, comparatorFactory.create(request.getLocale()));
        return values.isEmpty() ?  null : new Facet(MANUFACTURER_ATTRNAME, values);
    }

    private List<FacetValue> getValues(final QueryResponse response, final SearchRequest request) {
        // Kept mutable because the fill-up receives it and Collections.sort then reorders it in
        // place.
        final List<FacetValue> values = new LinkedList<FacetValue>();
        final List<FacetField.Count> counts = FacetCountsGetter.getFacetCounts(response, MANUFACTURER_FIELD);
        // When Solr returned exactly facetValueLimit counts, only manufacturers already chosen as
        // filters are kept. For example, with a limit of 10 and 10 counts, an unselected
        // manufacturer's count is dropped. With 9 counts, all 9 are kept.
        final boolean limitReached = counts.size() == facetValueLimit;
        for (final FacetField.Count count : counts) {
            final boolean includeValue = !limitReached || request.valueIsFilterForField(MANUFACTURER_FIELD, count.getName());
            if (includeValue) {
                values.add(createFacetValueFromCount(count));
            }
        }
        return values;
    }

    private FacetValue createFacetValueFromCount(FacetField.Count count) {
        final String name = count.getName();
        // The count's name is passed for both text arguments, so the label and the value used for
        // filtering are the same string.
        return new FacetValue(count.getCount(), name, MANUFACTURER_FIELD, name);
    }


}
