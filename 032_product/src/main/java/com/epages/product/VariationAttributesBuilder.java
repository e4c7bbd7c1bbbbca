/*
 * Builds the variation attributes of a master product by matching the product type's attributes
 * against the master's attribute selection, a multimap from attribute name to selected values.
 * Both master and productType must be called before build, since build reads both fields and a
 * missing one is still null. build first keeps the product type attributes whose name is a key of
 * the selection, then copies each kept attribute with only the values the selection pairs with
 * that name.
 */
package com.epages.product;

import com.epages.commons.builder.IBuilder;
import com.epages.service.api.model.Product;
import com.epages.service.api.model.ProductType;
import com.epages.service.api.model.VariationAttribute;
import com.epages.service.api.model.VariationValue;
import com.google.common.collect.Multimap;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Builds the variation attributes.
 * 
 */
final class VariationAttributesBuilder implements IBuilder<List<VariationAttribute>> {

    /**
     * Creates a new builder.
     * 
     * @return the new builder
     */
    public static VariationAttributesBuilder create() {
        return new VariationAttributesBuilder();
    }

    /**
     * Attribute name to selected values; its keys choose the attributes and its name-value entries
     * choose the values.
     */
    private Multimap<String, String> masterAttributeSelection;
    private List<VariationAttribute> productTypeAttributes;

    /**
     * Selects the master product. (Selectors are not optional fields!)
     * 
     * @param master the master product
     * @return this builder
     */
    public VariationAttributesBuilder master(Product master) {
        this.masterAttributeSelection = master.getAttributeSelection();
        return this;
    }

    /**
     * Selects the product type.  (Selectors are not optional fields!)
     * 
     * @param productType the product type
     * @return this builder
     */
    public VariationAttributesBuilder productType(ProductType productType) {
        this.productTypeAttributes = productType.getAttributes();
        return this;
    }

    @Override
    public List<VariationAttribute> build() {
        // With type attributes Color {red, blue, green} and Size {S, M} and a selection Color→red,
        // Color→blue, this gives Color alone, and the loop below narrows it to {red, blue}.
        List<VariationAttribute> variationAttributes = 
                selectVariationAttributes(productTypeAttributes, masterAttributeSelection.keySet());
        
        List<VariationAttribute> results = new ArrayList<>(variationAttributes.size());
        for(VariationAttribute variationAttribute : variationAttributes) {
            results.add(getVariationAttribute(variationAttribute, masterAttributeSelection));
        }
        
        return results;
    }

    private static VariationAttribute getVariationAttribute(VariationAttribute productTypeAttribute,
            Multimap<String, String> variationMultiMap) {
        // A new attribute is filled so that the product type's own attribute and its value list
        // are left as they were.
        VariationAttribute attribute = new VariationAttribute();
        attribute.setName(productTypeAttribute.getName());
        attribute.setDisplayName(productTypeAttribute.getDisplayName());
        attribute.setValues(getVariationValues(productTypeAttribute, variationMultiMap));
        return attribute;
    }

    private static List<VariationValue> getVariationValues(VariationAttribute productTypeAttribute,
            Multimap<String, String> variationMultiMap) {
        List<VariationValue> values = new ArrayList<>();
        for (VariationValue value : productTypeAttribute.getValues()) {
            // containsEntry matches the name-value pair, so a value selected under another
            // attribute name does not count here.
            if (variationMultiMap.containsEntry(productTypeAttribute.getName(), value.getValue())) {
                values.add(value);
            }
        }
        return values;
    }

    private static List<VariationAttribute> selectVariationAttributes(List<VariationAttribute> prodTypeAttributes,
            Set<String> variationNames) {
        List<VariationAttribute> results = new ArrayList<>();
        // The result follows the product type's order; selected names with no matching type
        // attribute are dropped.
        for (VariationAttribute productTypeAttribute : prodTypeAttributes) {
            if (variationNames.contains(productTypeAttribute.getName())) {
                results.add(productTypeAttribute);
            }
        }
        return results;
    }
}
