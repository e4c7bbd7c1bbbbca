/*
 * Runs one suggest request and returns its product, manufacturer and category groups together.
 */
package com.epages.search;

import com.epages.search.api.SearchRequest;

public interface MultiGroupSuggester {
	MultiGroupSuggestResult query(SearchRequest request);
}
