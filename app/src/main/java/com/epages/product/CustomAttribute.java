/*
 * Holds one custom product attribute as a bindable bean: a key and display key, a single-value
 * flag, a type, and a list of value/display-value pairs. The nested type enum is written to JSON
 * as its lowercase symbol and read back through a symbol-to-constant lookup map.
 */
package com.epages.product;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public final class CustomAttribute {

    public enum CustomAttributeType {
        String("string"),
        Number("number"),
        Boolean("boolean"),
        Datetime("datetime"),
        Date("date"),
        Time("time"),
        Url("url");

        private final String symbol;
        /**
         * Filled once by the static block below. Enum constants are created before the enum's
         * static initializers run, so values() is complete there.
         */
        public static Map<String, CustomAttributeType> stringToEnum = new HashMap<String,CustomAttributeType>();
        static { // Initialize map from symbol to enum constant
            for (CustomAttributeType type : values())
                stringToEnum.put(type.symbol, type);
        }
        CustomAttributeType(String symbol) {
            this.symbol = symbol;
        }

        @JsonValue
        @Override
        public String toString() {
            // Returns the lowercase symbol, so Datetime is serialized as "datetime".
            return symbol;
        }

        @JsonCreator
        public static CustomAttributeType fromString(String symbol) {
            // An unknown symbol yields null, not an exception. Lookup is case-sensitive, so
            // "String" yields null because only lowercase symbols are keys.
            return stringToEnum.get(symbol);
        }
    }

    public static final class Value {
        private String value;
        private String displayValue;

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getDisplayValue() {
            return displayValue;
        }

        public void setDisplayValue(String displayValue) {
            this.displayValue = displayValue;
        }
    }

    private String key;
    private String displayKey;
    private boolean singleValue;
    private CustomAttributeType type;
    private List<Value> values;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getDisplayKey() {
        return displayKey;
    }

    public void setDisplayKey(String displayKey) {
        this.displayKey = displayKey;
    }

    public boolean isSingleValue() {
        return singleValue;
    }

    public void setSingleValue(boolean singleValue) {
        this.singleValue = singleValue;
    }

    public CustomAttributeType getType() {
        return type;
    }

    public void setType(CustomAttributeType type) {
        this.type = type;
    }

    public List<Value> getValues() {
        // Never returns null. An unset list reads as an immutable empty list, so callers must not
        // add to the result in that case.
        return values == null ? Collections.emptyList() : values;
    }

    public void setValues(List<Value> values) {
        this.values = values;
    }
}
