/*
 * Holds one custom attribute value with its kind and search filter flag, and derives its index
 * field name once at construction. The typed getters parse the stored text on every call. Equality
 * is by kind, field name and text.
 */
package com.epages.product.attribute.entry;

import java.util.Locale;
import java.util.Objects;

/**
 * A value of a custom attribute. A value of a search filter attribute is also indexed in its own
 * field, named after the attribute, the language of a localized attribute, and the kind:
 * "Color_de_PreDefString", "Size_Integer".
 */
public class CustomAttributeValue {

    private final String attributeName;
    private final CustomSearchFilterAttributeType type;
    private final String value;
    private final boolean searchFilter;
    private final String fieldName;

    public CustomAttributeValue(String attributeName, CustomSearchFilterAttributeType type, String value, boolean searchFilter, Locale localizedIn) {
        this.attributeName = attributeName;
        this.type = type;
        this.value = value;
        this.searchFilter = searchFilter;
        // For example, "Weight" with type Float and no locale gives "Weight_Float", and with a
        // locale whose language is "en" gives "Weight_en_Float". Only the language part of the
        // locale is used, so a regional locale adds only its two-letter language.
        this.fieldName = attributeName + (localizedIn == null ? "" : "_" + localizedIn.getLanguage()) + "_" + type.name();
    }

    public String getAttributeName() {
        return attributeName;
    }

    public CustomSearchFilterAttributeType getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public boolean isSearchFilter() {
        return searchFilter;
    }

    public String getFieldName() {
        return fieldName;
    }

    public Boolean getBooleanValue() {
        // Both "1" and "true" in any letter case give true; any other text, including null, gives
        // false.
        return Boolean.valueOf("1".equals(value) || Boolean.parseBoolean(value));
    }

    public Double getDoubleValue() {
        // This getter and getIntegerValue throw when the text does not parse as a number.
        return Double.valueOf(value);
    }

    public Integer getIntegerValue() {
        return Integer.valueOf(value);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof CustomAttributeValue)) {
            return false;
        }
        CustomAttributeValue other = (CustomAttributeValue) obj;
        // The attribute name and the search filter flag are not compared directly; the name still
        // counts through the field name, which contains it. hashCode uses the same three fields,
        // so the two methods stay consistent.
        return type == other.type && Objects.equals(fieldName, other.fieldName) && Objects.equals(value, other.value);
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, fieldName, value);
    }
}
