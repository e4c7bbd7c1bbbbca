/*
 * Identifies an attribute name in a language for use as a key. The no-argument constructor leaves
 * both fields null, and Objects.equals and Objects.hash treat two null fields as equal.
 */
package com.epages.product.attribute.entry;

import java.util.Locale;
import java.util.Objects;

/**
 * An attribute name in a language; equal when name and language are.
 */
public class LocalizedKey {

    private String keyName;
    private Locale lang;

    public LocalizedKey() {
    }

    public LocalizedKey(String keyName, Locale lang) {
        this.keyName = keyName;
        this.lang = lang;
    }

    public String getKeyName() {
        return keyName;
    }

    public Locale getLang() {
        return lang;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof LocalizedKey)) {
            return false;
        }
        LocalizedKey other = (LocalizedKey) obj;
        // Locale equality also compares country and variant, so keys in "de" and "de_DE" are
        // different keys.
        return Objects.equals(keyName, other.keyName) && Objects.equals(lang, other.lang);
    }

    @Override
    public int hashCode() {
        return Objects.hash(keyName, lang);
    }
}
