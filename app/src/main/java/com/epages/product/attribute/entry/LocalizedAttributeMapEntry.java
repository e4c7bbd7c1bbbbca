package com.epages.product.attribute.entry;

/**
 * A localized string value read for a product or variation.
 */
public class LocalizedAttributeMapEntry extends AttributeMapEntry<String> {

    private final LocalizedKey localizedKey;

    public LocalizedAttributeMapEntry(AttributeKey key, LocalizedKey localizedKey, String value) {
        super(key, value);
        this.localizedKey = localizedKey;
    }

    public LocalizedKey getLocalizedKey() {
        return localizedKey;
    }
}
