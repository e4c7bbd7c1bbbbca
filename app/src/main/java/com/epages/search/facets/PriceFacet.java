/*
 * Facet for the list price attribute that holds exactly one value, passed straight to the Facet
 * constructor.
 */
package com.epages.search.facets;

import com.epages.search.api.model.Facet;
import com.epages.search.api.model.FacetValue;

public class PriceFacet extends Facet {

	private static final String LISTPRICE_ATTRNAME = "ListPrice";

	public PriceFacet(FacetValue value) {
		super(LISTPRICE_ATTRNAME, value);
	}

}
