/*
 * Supplies a comparator for facet values suited to a given locale.
 */
package com.epages.search.facets;

import com.epages.search.api.model.FacetValue;

import java.util.Comparator;
import java.util.Locale;

public interface FacetValueComparatorFactory {

	Comparator<FacetValue> create(Locale locale);

}
