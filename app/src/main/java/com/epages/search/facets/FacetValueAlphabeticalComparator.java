/*
 * Orders facet values by name with a locale-sensitive Collator, so names sort by the given
 * locale's rules rather than by raw character codes.
 */
package com.epages.search.facets;

import com.epages.search.api.model.FacetValue;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

public class FacetValueAlphabeticalComparator implements Comparator<FacetValue>{

	private final Collator collator;
	public FacetValueAlphabeticalComparator(Locale locale){
		this.collator = Collator.getInstance(locale);
	}

	@Override
	public int compare(FacetValue o1, FacetValue o2) {
		return this.collator.compare(o1.getName(), o2.getName());
	}

}
