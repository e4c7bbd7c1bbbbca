package com.epages.search.internal;

import com.epages.search.internal.queryfield.QueryField;

import java.util.Collection;

/**
 * Search settings read by the query builders. The language argument selects a per-language field
 * list.
 */
public interface SearchConfig {

    boolean useFallbackQuery();
    int getFacetDisplayThreshold();
    int getFacetValueLimit();
    /**
     * Tolerance for numeric filters, given as a whole-number percentage.
     */
    int getNumericFiltersToleranceInPercentage();

    /**
     * @param language the language
     * @return the search query fields
     */
    Collection<QueryField> getSearchQueryFields(String language);

    /**
     * @param language the language
     * @return the suggest query fields
     */
    Collection<QueryField> getSuggestQueryFields(String language);

    /**
     * @param language the language
     * @param minBoost the minimum boost
     * @return the suggest query fields with boost >= minBoost
     */
    Collection<QueryField> getSuggestQueryFields(String language, float minBoost);
}
