/*
 * Pairs a localized key with its text; Category looks up its display name among these by key name
 * and language.
 */
package com.epages.product.attribute.entry;

public class LocalizedStringAttribute {

    private LocalizedKey key;
    private String value;

    public LocalizedStringAttribute() {
    }

    public LocalizedStringAttribute(LocalizedKey key, String value) {
        this.key = key;
        this.value = value;
    }

    public LocalizedKey getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
