/*
 * Default factory: each call returns a new alphabetical comparator that uses the given locale's
 * collation.
 */
package com.epages.search.facets;

import com.epages.search.api.model.FacetValue;

import java.util.Comparator;
import java.util.Locale;

public class FacetValueComparatorFactoryImpl implements FacetValueComparatorFactory {

	@Override
	public Comparator<FacetValue> create(Locale locale) {
		return new FacetValueAlphabeticalComparator(locale);
	}

}
