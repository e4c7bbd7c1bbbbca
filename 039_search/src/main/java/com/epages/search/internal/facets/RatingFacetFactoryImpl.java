/*
 * Builds the rating facet as five cumulative values, from at least five stars down to at least one
 * star, using Solr's counts per exact rating. The facet is returned when any product is rated or a
 * rating filter is selected. When a filter is selected, the injected fill-up receives the selected
 * rating filters.
 */
package com.epages.search.internal.facets;

import com.epages.index.entities.solrj.doc.SolrFieldNames;
import com.epages.search.api.SearchRequest;

import java.util.LinkedList;
import java.util.List;

import javax.inject.Inject;

import org.apache.solr.client.solrj.response.FacetField;
import org.apache.solr.client.solrj.response.QueryResponse;

class RatingFacetFactoryImpl implements RatingFacetFactory
{
    private static final String MIN_RATING_ONE = "1";
    private static final String MIN_RATING_TWO = "2";
    private static final String MIN_RATING_THREE = "3";
    private static final String MIN_RATING_FOUR = "4";
    private static final String MIN_RATING_FIVE = "5";
    private final SimpleFacetValueFillUp fillUp;

    @Inject
    public RatingFacetFactoryImpl( SimpleFacetValueFillUp fillUp )
    {
        this.fillUp = fillUp;
    }

    @Override
    public Facet get( QueryResponse response, SearchRequest request )
    {
        List< FacetField.Count> ratingCounts = FacetCountsGetter.getFacetCounts( response, SolrFieldNames.RATING.get() );
        List< FacetValue> values = getRatingFacetValues( ratingCounts );
        if ( isIncludeFacet( values, request ) )
        {
        	if ( isRatingFilterSelected( request ) )
        	{
        		fillUp.addNotMatchingValues( values, request.getFilters().get( SolrFieldNames.RATING.get() ), SolrFieldNames.RATING.get() );
        	}
            return new RatingFacet( values );
        }
        else
        {
            return null;
        }
    }

    private boolean isRatingFilterSelected( SearchRequest request )
	{
		return request.fieldIsSelectedFilter( SolrFieldNames.RATING.get() );
	}

	private boolean hasRatedProduct( List< FacetValue> values )
    {
        // Index 4 is the at-least-one-star total, which sums every counted rating, so zero means
        // no product has a rating from 1 to 5. The list always has five entries, so this index
        // exists.
        return values.get( 4 ).getMatches() != 0;
    }

    private boolean isIncludeFacet( List< FacetValue> values, SearchRequest request )
    {
        return hasRatedProduct( values ) || isRatingFilterSelected( request );
    }

    private List< FacetValue> getRatingFacetValues( List< FacetField.Count> counters )
    {
        int[] matches = calcRatingMatches( counters );
        List< FacetValue> values = new LinkedList<>();
        // Values run from five stars down, in the same order as the buckets from
        // calcRatingMatches.
        values.add( getRatingFacetValue( matches[0], MIN_RATING_FIVE ) );
        values.add( getRatingFacetValue( matches[1], MIN_RATING_FOUR ) );
        values.add( getRatingFacetValue( matches[2], MIN_RATING_THREE ) );
        values.add( getRatingFacetValue( matches[3], MIN_RATING_TWO ) );
        values.add( getRatingFacetValue( matches[4], MIN_RATING_ONE ) );
        return values;
    }

    private FacetValue getRatingFacetValue( int matches, String name )
    {
        // The star string is both the display name and the filter value.
        return new FacetValue( matches, name, SolrFieldNames.RATING.get(), name );
    }

    /**
     * Each case falls through to the lower ones, so a count for rating r is added to the buckets
     * for minimum ratings r and below. Example: counts 5→2, 3→4 and 1→1 give [2, 2, 6, 6, 7].
     */
    private int[] calcRatingMatches( List< FacetField.Count> counters )
    {
        // 0 - number of matches for min. rating 5 star
        // 1 - m. for 4 star
        // 2 - m. for 3 star
        // 3 - m. for 2 star
        // 4 - m. for 1 star
        int[] ratingMatches = { 0, 0, 0, 0, 0 };
        for ( FacetField.Count counter : counters )
        {
            int matches = ( int )counter.getCount();
            switch ( counter.getName() )
            {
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
                // Any other term name is ignored.
                default:
                    break;
            }
        }
        return ratingMatches;
    }

}
