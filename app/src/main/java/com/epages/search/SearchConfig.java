/*
 * Read access to search settings: per-language query fields for search and for suggest, whether to
 * use a fallback query, and numeric limits for facets and numeric filters.
 */
package com.epages.search;

import com.epages.search.queryfield.QueryField;

import java.util.Collection;

public interface SearchConfig {
	Collection<QueryField> getSearchQueryFields(String lang);
	Collection<QueryField> getSuggestQueryFields(String lang);
	public Collection<QueryField> getSuggestQueryFields(String language, float minBoost);
	boolean useFallbackQuery();
	int getFacetDisplayThreshold();
	int getFacetValueLimit();
	int getNumericFiltersToleranceInPercentage();
}
