/*
 * Pairs a value with its attribute name and language; AttributeMapperImpl takes a filter
 * attribute's locale from this key.
 */
package com.epages.product.attribute.entry;

public class CustomAttribute {

    private final LocalizedKey key;
    private final CustomAttributeValue value;

    public CustomAttribute(LocalizedKey key, CustomAttributeValue value) {
        this.key = key;
        this.value = value;
    }

    public LocalizedKey getKey() {
        return key;
    }

    public CustomAttributeValue getValue() {
        return value;
    }
}
