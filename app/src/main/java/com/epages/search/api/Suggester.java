package com.epages.search.api;

import com.epages.search.api.model.SuggestionsResponse;

/**
 * Search-as-you-type: products, manufacturers and categories for a request.
 */
public interface Suggester {

    SuggestionsResponse get(SearchRequest request);
}
