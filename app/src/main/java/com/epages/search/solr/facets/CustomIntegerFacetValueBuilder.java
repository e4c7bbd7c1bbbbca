/*
 * Numeric values builder for Integer attributes. Apart from getType, it inherits all value
 * building from CustomNumericValuesBuilder, using the injected numeric value and slider range
 * builders.
 */
package com.epages.search.solr.facets;

import com.epages.product.attribute.entry.CustomSearchFilterAttributeType;
import com.epages.search.facets.NumericFacetValueBuilder;

import javax.inject.Inject;

final class CustomIntegerFacetValueBuilder extends CustomNumericValuesBuilder {

	@Inject
	public CustomIntegerFacetValueBuilder(NumericFacetValueBuilder numericValueBuilder, SliderRangeBuilder sliderRangeBuilder) {
		super(numericValueBuilder, sliderRangeBuilder);
	}

	@Override
	public CustomSearchFilterAttributeType getType() {
		return CustomSearchFilterAttributeType.Integer;
	}
}
