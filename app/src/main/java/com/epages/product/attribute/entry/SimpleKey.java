package com.epages.product.attribute.entry;

/**
 * A key that only names the attribute.
 */
public class SimpleKey extends AttributeKey {

    public SimpleKey(String name) {
        super(0, 0, name);
    }
}
