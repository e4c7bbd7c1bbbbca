/*
 * When a search finds nothing, retries once with the last word of the query dropped. The retry
 * response reports both the original and the shortened query.
 */
package com.epages.search.fallback;

import com.epages.search.api.FallbackSearchStrategy;
import com.epages.search.api.SearchRequest;
import com.epages.search.api.Searcher;
import com.epages.search.api.model.SearchResponse;

import org.apache.commons.lang.StringUtils;

public enum SimpleFallbackSearchStrategy implements FallbackSearchStrategy
{
	Instance;

	@Override
	public SearchResponse execute(Searcher searcher, SearchRequest request, SearchResponse response)
	{
		if (response.getSize() == 0)
		{
			String query = request.getQuery();
			// With "red wool hat", the tokens are [red, wool, hat] and the retry query is "red
			// wool". A one-word query is never retried. A leading space gives an empty first
			// token, so " hat" is retried as "".
			String[] tokens = query.split("\\s+");

			if (tokens.length > 1)
			{
				String fallbackQuery = StringUtils.join(tokens, " ", 0, tokens.length - 1);
				// The caller's request is changed and keeps the shortened query afterwards.
				request.setQuery(fallbackQuery);

				SearchResponse fallbackResponse = searcher.search(request, NoFallbackSearchStrategy.Instance);
				fallbackResponse.setQuery(query);
				fallbackResponse.setFallbackQuery(fallbackQuery);

				return fallbackResponse;
			}
		}

		return response;
	}
}
