/*
 * Implements the public Suggester API on top of a MultiGroupSuggester. It runs the request once,
 * takes the product, manufacturer and category lists from the grouped result and packs them into a
 * SuggestionsResponse.
 */
package com.epages.search;

import com.epages.search.api.SearchRequest;
import com.epages.search.api.Suggester;
import com.epages.search.api.model.FacetValue;
import com.epages.search.api.model.ProductResult;
import com.epages.search.api.model.SuggestionsResponse;

import java.util.List;

import javax.inject.Inject;

final class SuggesterMultiGroupImpl implements Suggester {

	private final MultiGroupSuggester suggester;

	@Inject
	public SuggesterMultiGroupImpl(MultiGroupSuggester suggester) {
		this.suggester = suggester;
	}

	@Override
	public SuggestionsResponse get(SearchRequest request) {
		MultiGroupSuggestResult group = suggester.query(request);
		List<ProductResult> products = group.getProductSuggestions();
		List<FacetValue> manufacturers = group.getManufacturerSuggestions();
		List<FacetValue> categories = group.getCategoriesSuggestions();
		// The response builder also copies the request's results-per-page value into the response.
		return new SuggestionsResponse.Builder(products, manufacturers, categories)
				.withResultsPerPage(request.getResultsPerPage()).build();
	}
	
}
