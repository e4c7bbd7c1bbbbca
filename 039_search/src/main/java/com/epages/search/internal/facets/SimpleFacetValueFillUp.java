/*
 * Turns a filter string into a zero-match facet value for the given field and marks that filter as
 * the selected value.
 */
package com.epages.search.internal.facets;

final class SimpleFacetValueFillUp extends FacetValueFillUp {

	private static final int ZERO_MATCHES = 0;

	@Override
	public FacetValue createNotMatchingValue(String filter, String facetField) {

		// value and label will be the same
		FacetValue fillUpValue = new FacetValue(ZERO_MATCHES, filter, facetField, filter);

		fillUpValue.setSelectedValue(filter);

		return fillUpValue;
	}

}
