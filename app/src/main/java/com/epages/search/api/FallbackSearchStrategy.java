package com.epages.search.api;

import com.epages.search.api.model.SearchResponse;

/**
 * Decides from a first response whether to search again, and returns the response to use.
 */
public interface FallbackSearchStrategy {

    SearchResponse execute(Searcher searcher, SearchRequest request, SearchResponse response);
}
