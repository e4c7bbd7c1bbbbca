/*
 * Registers the shared numeric facet logic of CustomNumericValuesBuilder under the Integer
 * attribute type, passing both injected helpers unchanged to the superclass.
 */
package com.epages.search.internal.facets;

import com.epages.product.attribute.entry.CustomSearchFilterAttributeType;

import javax.inject.Inject;

final class CustomIntegerFacetValueBuilder extends CustomNumericValuesBuilder {

    @Inject
    public CustomIntegerFacetValueBuilder(final NumericFacetValueBuilder numericValueBuilder, final SliderRangeBuilder sliderRangeBuilder) {
        super(numericValueBuilder, sliderRangeBuilder);
    }

    @Override
    public CustomSearchFilterAttributeType getType() {
        return CustomSearchFilterAttributeType.Integer;
    }

}
