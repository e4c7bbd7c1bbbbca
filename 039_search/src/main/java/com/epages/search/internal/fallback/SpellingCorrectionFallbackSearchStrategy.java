/*
 * When a search without filters finds no products, retries it with the response's fallback query,
 * or defers to the simple fallback strategy if there is no fallback query. Any other response is
 * returned unchanged.
 */
package com.epages.search.internal.fallback;

import com.epages.search.api.SearchRequest;
import com.epages.search.api.SearchResponse;
import com.epages.search.api.Searcher;
import com.google.common.base.Strings;

public enum SpellingCorrectionFallbackSearchStrategy implements FallbackSearchStrategy {

	Instance;

	@Override
	public SearchResponse execute(Searcher searcher, SearchRequest searchRequest, SearchResponse responseResult) {

		String originalQuery = responseResult.getQuery();

		if (searchRequest.getFilters().isEmpty() && responseResult.getProducts().isEmpty()) {
			if (!Strings.isNullOrEmpty(responseResult.getFallbackQuery())) {

				searchRequest.setQuery(responseResult.getFallbackQuery());
				searchRequest.setSuggestSpelling(false);

				// The request is changed in place, and the retry runs with
				// NoFallbackSearchStrategy and spelling suggestions off so it cannot fall back
				// again. The result then reports the user's query as its query and the corrected
				// query that was actually run as its fallback query.
				SearchResponse fallbackResponseResult = searcher.search(searchRequest, NoFallbackSearchStrategy.Instance);
				fallbackResponseResult.setQuery(originalQuery);
				fallbackResponseResult.setFallbackQuery(searchRequest.getQuery());
				return fallbackResponseResult;
			} else {
				return SimpleFallbackSearchStrategy.Instance.execute(searcher, searchRequest, responseResult);
			}
		} else {
			return responseResult;
		}

	}

}
