package com.epages.product.attribute.entry;

/**
 * Where an attribute row belongs: the main product's id, and the variation's id (0 for the main
 * product itself).
 */
public class AttributeKey {

    private final int objectId;
    private final int variationId;
    private final String name;

    protected AttributeKey(int objectId, int variationId, String name) {
        this.objectId = objectId;
        this.variationId = variationId;
        this.name = name;
    }

    public int getObjectId() {
        return objectId;
    }

    public int getVariationId() {
        return variationId;
    }

    public String getName() {
        return name;
    }
}
