package com.epages.product.attribute.entry;

/**
 * One value read for a product or one of its variations.
 */
public class AttributeMapEntry<V> {

    private final AttributeKey key;
    private final V value;

    public AttributeMapEntry(AttributeKey key, V value) {
        this.key = key;
        this.value = value;
    }

    public AttributeKey getKey() {
        return key;
    }

    public V getValue() {
        return value;
    }
}
