/*
 * Collects the values chosen for one multi-select attribute under one localized key. Values keep
 * the order they were added in, add keeps duplicates, and getValue exposes the list only as an
 * Iterable.
 */
package com.epages.product.attribute.entry;

import java.util.ArrayList;
import java.util.List;

/**
 * A multi-select attribute with the values selected for a product.
 */
public class MultiCustomAttribute {

    private final LocalizedKey key;
    private final List<CustomAttributeValue> values = new ArrayList<>();

    public MultiCustomAttribute(LocalizedKey key) {
        this.key = key;
    }

    public LocalizedKey getKey() {
        return key;
    }

    public Iterable<CustomAttributeValue> getValue() {
        return values;
    }

    public void add(CustomAttributeValue value) {
        values.add(value);
    }
}
