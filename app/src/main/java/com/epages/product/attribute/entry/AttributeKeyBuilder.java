/*
 * Builds an AttributeKey from a product id and name. The variation id stays 0 unless
 * withVariationId sets it, and each setter returns the builder for chaining.
 */
package com.epages.product.attribute.entry;

public final class AttributeKeyBuilder {

    private final int productId;
    private final String name;
    private int variationId;

    public AttributeKeyBuilder(int productId, String name) {
        this.productId = productId;
        this.name = name;
    }

    public AttributeKeyBuilder withVariationId(int variationId) {
        this.variationId = variationId;
        return this;
    }

    public AttributeKey build() {
        return new AttributeKey(productId, variationId, name);
    }
}
