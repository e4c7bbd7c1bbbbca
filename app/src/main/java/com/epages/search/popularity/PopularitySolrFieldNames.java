/*
 * Solr field names that PopularityAppender writes to; get() returns the string each constant was
 * created with.
 */
package com.epages.search.popularity;

import com.epages.index.entities.SolrFieldName;

public enum PopularitySolrFieldNames implements SolrFieldName {
	BAYESIAN_RATING( "BayesianRating" ),
	AVERAGE_NUMBER_OF_SALES( "AverageNumberOfSales" ),
	HAS_STOCK( "HasStock" ),
	IS_PROMOTIONAL_PRODUCT( "IsPromotionalProduct" ),
	AVERAGE_CLICK_COUNT( "AverageClickCount" );
	
	private final String name;
	private PopularitySolrFieldNames( String s ){
		this.name = s;
	}
	@Override
	public String get() {
		return name;
	}

}
