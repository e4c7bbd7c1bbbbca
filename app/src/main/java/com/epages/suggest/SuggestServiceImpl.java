/*
 * Runs a suggestion query against the shop's search index and converts the result for the public
 * API. The index is named by the store name and GUID from the context. Locale and results-per-page
 * also come from the context, and facets are turned off since only product hits are converted.
 */
package com.epages.suggest;

import com.epages.index.entities.Index;
import com.epages.search.api.FacetMode;
import com.epages.search.api.Suggester;
import com.epages.search.api.SuggestionsRequest;
import com.epages.search.api.model.SuggestionsResponse;
import com.epages.shop.ShopRequestContext;

import javax.inject.Inject;

final class SuggestServiceImpl implements SuggestService {

	private final Suggester suggester;
	private final SuggestConverter converter;
	
	@Inject
	public SuggestServiceImpl(Suggester suggester, SuggestConverter converter) {
		this.suggester = suggester;
		this.converter = converter;
	}
	
	@Override
	public SuggestResponse getSuggestions(ShopRequestContext ctx, String query) {
		Index index = Index.create(ctx.getShopStorename(), ctx.getShopGuid());
		SuggestionsRequest.Builder b = new SuggestionsRequest.Builder(index, ctx.getLocale(), query)
				.withResultsPerPage(ctx.getResultsPerPage())
				.withFacetMode(FacetMode.NO_FACETS);
		SuggestionsResponse response = suggester.get(b.build());
		return converter.convert(ctx, response);
	}

}
