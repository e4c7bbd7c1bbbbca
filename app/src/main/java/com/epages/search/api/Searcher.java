package com.epages.search.api;

import com.epages.search.api.model.SearchResponse;

/**
 * Product search; the second form hands the first response to a fallback strategy.
 */
public interface Searcher {

    SearchResponse search(SearchRequest request);

    SearchResponse search(SearchRequest request, FallbackSearchStrategy fallback);
}
