/*
 * Immutable holder for the three groups one suggest query returns: product hits, manufacturer
 * facet values and category facet values.
 */
package com.epages.search;

import com.epages.search.api.model.FacetValue;
import com.epages.search.api.model.ProductResult;

import java.util.List;

public final class MultiGroupSuggestResult {

	private final List<ProductResult> products;
	private final List<FacetValue> manufacturers;
	private final List<FacetValue> categories;

	
	/**
	 * The lists are stored as passed, without copying, so later changes the caller makes to them
	 * show through the getters.
	 */
	public MultiGroupSuggestResult(List<ProductResult> products, List<FacetValue> manufacturerFacet, List<FacetValue> categoryFacet) {
		this.products = products;
		this.manufacturers = manufacturerFacet;
		this.categories = categoryFacet;
	}

	public List<ProductResult> getProductSuggestions() {
		return products;
	}
	
	public List<FacetValue> getManufacturerSuggestions() {
		return manufacturers;
	}
	
	public List<FacetValue> getCategoriesSuggestions() {
		return categories;
	}
	
}
