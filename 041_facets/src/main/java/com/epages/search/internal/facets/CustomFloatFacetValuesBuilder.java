/*
 * Registers the shared numeric facet logic of CustomNumericValuesBuilder under the Float attribute
 * type, passing both injected helpers unchanged to the superclass.
 */
package com.epages.search.internal.facets;

import com.epages.product.attribute.entry.CustomSearchFilterAttributeType;

import javax.inject.Inject;

final class CustomFloatFacetValuesBuilder extends CustomNumericValuesBuilder {

    @Inject
    public CustomFloatFacetValuesBuilder(final NumericFacetValueBuilder numericValueBuilder, final SliderRangeBuilder sliderRangeBuilder) {
        super(numericValueBuilder, sliderRangeBuilder);
    }

    @Override
    public CustomSearchFilterAttributeType getType() {
        return CustomSearchFilterAttributeType.Float;
    }

}
