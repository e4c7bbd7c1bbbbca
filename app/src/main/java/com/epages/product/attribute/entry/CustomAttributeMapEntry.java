package com.epages.product.attribute.entry;

/**
 * A custom attribute value read for a product or variation, under its name and language.
 */
public class CustomAttributeMapEntry extends AttributeMapEntry<CustomAttributeValue> {

    private final LocalizedKey localizedKey;

    public CustomAttributeMapEntry(AttributeKey key, LocalizedKey localizedKey, CustomAttributeValue value) {
        super(key, value);
        this.localizedKey = localizedKey;
    }

    public LocalizedKey getLocalizedKey() {
        return localizedKey;
    }
}
