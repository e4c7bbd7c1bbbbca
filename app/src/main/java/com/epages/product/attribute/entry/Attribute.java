package com.epages.product.attribute.entry;

/**
 * A value read for a main product (objectId) or one of its variations (variationId).
 */
public class Attribute<T> {

    private final int objectId;
    private final int variationId;
    private final AttributeKey key;
    private final T value;

    public Attribute(int objectId, int variationId, AttributeKey key, T value) {
        this.objectId = objectId;
        this.variationId = variationId;
        this.key = key;
        this.value = value;
    }

    public int getObjectId() {
        return objectId;
    }

    public int getVariationId() {
        return variationId;
    }

    public AttributeKey getKey() {
        return key;
    }

    public T getValue() {
        return value;
    }
}
