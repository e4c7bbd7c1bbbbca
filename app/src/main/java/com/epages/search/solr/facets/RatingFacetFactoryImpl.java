/*
 * Builds the minimum-rating facet from Solr counts on the rating field. Counts for each exact
 * rating become cumulative counts, from "at least five" down to "at least one", giving five values
 * in that order. The facet is returned when any product is rated or a rating filter is selected,
 * and the fill-up helper then receives the selected ratings. Otherwise the result is null.
 */
package com.epages.search.solr.facets;

import com.epages.index.entities.SolrFieldNames;
import com.epages.search.api.SearchRequest;
import com.epages.search.api.model.Facet;
import com.epages.search.api.model.FacetValue;
import com.epages.search.facets.RatingFacet;
import com.epages.search.facets.SimpleFacetValueFillUp;

import java.util.LinkedList;
import java.util.List;

import javax.inject.Inject;

import org.apache.solr.client.solrj.response.FacetField;
import org.apache.solr.client.solrj.response.QueryResponse;

class RatingFacetFactoryImpl implements RatingFacetFactory {

    private static final String MIN_RATING_ONE = "1";
    private static final String MIN_RATING_TWO = "2";
    private static final String MIN_RATING_THREE = "3";
    private static final String MIN_RATING_FOUR = "4";
    private static final String MIN_RATING_FIVE = "5";

    private final SimpleFacetValueFillUp fillUp;

    @Inject
    public RatingFacetFactoryImpl(final SimpleFacetValueFillUp fillUp) {
        this.fillUp = fillUp;
    }

    @Override
    public Facet get(final QueryResponse response, final SearchRequest request) {
        final List<FacetField.Count> counts = FacetCountsGetter.getFacetCounts(response, SolrFieldNames.RATING.get());
        final List<FacetValue> values = getRatingFacetValues(counts);
        if (isIncludeFacet(values, request)) {
            if (isRatingFilterSelected(request)) {
                // The selected rating strings from the request's filters go to the fill-up
                // together with the computed list, which is a mutable LinkedList.
                final List<String> selectedValues = request.getFilters().get(SolrFieldNames.RATING.get());
                fillUp.addNotMatchingValues(values, selectedValues, SolrFieldNames.RATING.get());
            }
            return new RatingFacet(values);
        }
        return null;
    }

    private boolean isRatingFilterSelected(final SearchRequest request) {
        return request.fieldIsSelectedFilter(SolrFieldNames.RATING.get());
    }

    private boolean hasRatedProduct(List<FacetValue> values) {
        // Index 4 is the "at least one" value, which sums every bucket from one to five. It is
        // nonzero exactly when some product has such a rating. The list always holds five entries,
        // so the index exists.
        return values.get(4).getMatches() != 0;
    }

    private boolean isIncludeFacet(List<FacetValue> values, final SearchRequest request) {
        return hasRatedProduct(values) || isRatingFilterSelected(request);
    }

    private List<FacetValue> getRatingFacetValues(List<FacetField.Count> counters) {
        // matches[0] is the five-star total and matches[4] the total for one or more. The list
        // keeps that order, highest minimum first.
        final int matches[] = calcRatingMatches(counters);
        final List<FacetValue> values = new LinkedList<FacetValue>();
        values.add(getRatingFacetValue(matches[0], MIN_RATING_FIVE));
        values.add(getRatingFacetValue(matches[1], MIN_RATING_FOUR));
        values.add(getRatingFacetValue(matches[2], MIN_RATING_THREE));
        values.add(getRatingFacetValue(matches[3], MIN_RATING_TWO));
        values.add(getRatingFacetValue(matches[4], MIN_RATING_ONE));
        return values;
    }

    private FacetValue getRatingFacetValue(int matches, String name) {
        return new FacetValue(matches, name, SolrFieldNames.RATING.get(), name);
    }

    private int[] calcRatingMatches(List<FacetField.Count> counters) {
        // Example: buckets "5" with 2 and "3" with 4 give {2, 2, 6, 6, 6}. The five bucket reaches
        // all five slots, and the three bucket reaches slots 2 to 4. Bucket names outside "1" to
        // "5" match no case and are ignored.
        int ratingMatches[] = new int[] { 0, 0, 0, 0, 0 };
        for (final FacetField.Count count : counters) {
            // Solr counts are long and are narrowed to int here.
            int matches = (int) count.getCount();
            // intentional fall-through: a rating also counts for every lower minimum rating
            switch (count.getName()) {
                case MIN_RATING_FIVE:
                    ratingMatches[0] = matches;
                case MIN_RATING_FOUR:
                    ratingMatches[1] += matches;
                case MIN_RATING_THREE:
                    ratingMatches[2] += matches;
                case MIN_RATING_TWO:
                    ratingMatches[3] += matches;
                case MIN_RATING_ONE:
                    ratingMatches[4] += matches;
            }
        }
        return ratingMatches;
    }
}
