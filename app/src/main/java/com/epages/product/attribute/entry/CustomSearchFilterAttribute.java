package com.epages.product.attribute.entry;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * An attribute of a shop that products can be filtered by: its field, name, language, kind and
 * the values seen while indexing, in the order first seen.
 */
public class CustomSearchFilterAttribute {

    private String fieldName;
    private String name;
    private Locale locale;
    private CustomSearchFilterAttributeType type;
    private List<String> values = new ArrayList<>();

    public CustomSearchFilterAttribute() {
    }

    public CustomSearchFilterAttribute(String fieldName, String name, Locale locale, CustomSearchFilterAttributeType type) {
        this.fieldName = fieldName;
        this.name = name;
        this.locale = locale;
        this.type = type;
    }

    public String getFieldName() {
        return fieldName;
    }

    public String getName() {
        return name;
    }

    public Locale getLocale() {
        return locale;
    }

    public CustomSearchFilterAttributeType getType() {
        return type;
    }

    public List<String> getValues() {
        return values;
    }

    public void addValue(String value) {
        if (!values.contains(value)) {
            values.add(value);
        }
    }

    public boolean isBoolean() {
        return type == CustomSearchFilterAttributeType.Boolean;
    }

    public boolean isNumeric() {
        return type == CustomSearchFilterAttributeType.Float || type == CustomSearchFilterAttributeType.Integer;
    }

    /**
     * Position of the value among the values seen, or -1.
     */
    public int getValuePosition(String value) {
        return values.indexOf(value);
    }
}
