/*
 * For searches without filters that found no products, retries with the fallback query the first
 * response carried, with spelling suggestions turned off. If there is no such query, it hands off
 * to the word-dropping strategy. Any filter or any product returns the response unchanged.
 */
package com.epages.search.fallback;

import com.epages.search.api.FallbackSearchStrategy;
import com.epages.search.api.SearchRequest;
import com.epages.search.api.Searcher;
import com.epages.search.api.model.SearchResponse;
import com.google.common.base.Strings;

public enum SpellingCorrectionFallbackSearchStrategy implements FallbackSearchStrategy
{
	Instance;

	@Override
	public SearchResponse execute(Searcher searcher, SearchRequest request, SearchResponse response)
	{
		// Taken from the first response so that the retry reports the query as originally
		// answered.
		String query = response.getQuery();

		if (request.getFilters().isEmpty() && response.getProducts().isEmpty())
		{
			if (!Strings.isNullOrEmpty(response.getFallbackQuery()))
			{
				request.setQuery(response.getFallbackQuery());
				// Keeps the retry from producing another suggestion, and it cannot fall back again
				// either.
				request.setSuggestSpelling(false);

				SearchResponse fallbackResponse = searcher.search(request, NoFallbackSearchStrategy.Instance);
				fallbackResponse.setQuery(query);
				fallbackResponse.setFallbackQuery(request.getQuery());

				return fallbackResponse;
			}

			return SimpleFallbackSearchStrategy.Instance.execute(searcher, request, response);
		}

		return response;
	}
}
