/*
 * Builds the single-value facet for new products. It looks up Solr's count for the "true" bucket
 * of the novelty field. When that count is zero and no novelty filter is selected, it returns
 * null. Otherwise one facet value carries the count and is marked selected when the filter is on.
 */
package com.epages.search.solr.facets;

import com.epages.index.entities.SolrFieldNames;
import com.epages.search.api.SearchRequest;
import com.epages.search.api.model.Facet;
import com.epages.search.api.model.FacetValue;

import org.apache.solr.client.solrj.response.FacetField;
import org.apache.solr.client.solrj.response.QueryResponse;

class NoveltyFacetFactoryImpl implements NoveltyFacetFactory {

    private static final String NOVELTY_FIELD = SolrFieldNames.IS_NEW.get();
    /**
     * TRUE_VALUE is the value the facet value carries and marks as selected. TRUE is compared with
     * Solr's bucket names and used as the label.
     */
    private static final String TRUE_VALUE = "1";
    private static final String TRUE = Boolean.toString(true);
    /**
     * Built once when the class loads and returned to every request that has the filter on but no
     * matches, so any change to it would show in all such later responses.
     */
    private static final Facet NOVELTY_FACET_NO_MATCHES = initFacetWithoutMatches();

    private static Facet initFacetWithoutMatches() {
        final FacetValue value = new FacetValue(0, TRUE, NOVELTY_FIELD, TRUE_VALUE);
        value.setSelectedValue(TRUE_VALUE);
        return new Facet(NOVELTY_ATTRNAME, value);
    }

    @Override
    public Facet get(QueryResponse response, SearchRequest request) {
        final boolean noveltyFilterEnabled = noveltyFilterIsEnabled(request);
        final int newProductMatches = getNewProductMatches(response);
        return isFacetIncludable(noveltyFilterEnabled, newProductMatches) ? createNoveltyFacet(noveltyFilterEnabled, newProductMatches): null;
    }

    private boolean isFacetIncludable(boolean noveltyFilterEnabled, int newProductMatches) {
        return noveltyFilterEnabled || newProductMatches != 0;
    }

    private boolean noveltyFilterIsEnabled(SearchRequest request) {
        return request.fieldIsSelectedFilter(NOVELTY_FIELD);
    }

    private int getNewProductMatches(QueryResponse response) {
        for (final FacetField.Count count : FacetCountsGetter.getFacetCounts(response, NOVELTY_FIELD)) {
            if (count.getName().equals(TRUE)) {
                // Solr reports counts as long; the value is narrowed to int here. With no "true"
                // bucket, the loop ends and 0 is returned.
                return (int) count.getCount();
            }
        }
        return 0;
    }

    private Facet createNoveltyFacet(boolean noveltyFilterEnabled, int matches) {
        // The case of the filter on with zero matches reuses the shared constant instead of
        // building a new facet.
        if (noveltyFilterEnabled && matches == 0) {
            return NOVELTY_FACET_NO_MATCHES;
        }

        final FacetValue value = new FacetValue(matches, TRUE, NOVELTY_FIELD, TRUE_VALUE);
        if (noveltyFilterEnabled) {
            value.setSelectedValue(TRUE_VALUE);
        }
        return new Facet(NOVELTY_ATTRNAME, value);
    }

}
