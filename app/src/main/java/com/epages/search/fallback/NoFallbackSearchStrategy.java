/*
 * Strategy that returns the response unchanged. The other strategies pass it to their retry search
 * so that the retry cannot fall back again.
 */
package com.epages.search.fallback;

import com.epages.search.api.FallbackSearchStrategy;
import com.epages.search.api.SearchRequest;
import com.epages.search.api.Searcher;
import com.epages.search.api.model.SearchResponse;

public enum NoFallbackSearchStrategy implements FallbackSearchStrategy
{
	Instance;

	@Override
	public SearchResponse execute(Searcher searcher, SearchRequest request, SearchResponse response)
	{
		return response;
	}
}
