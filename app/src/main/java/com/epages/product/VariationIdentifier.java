package com.epages.product;

/**
 * One attribute of a variation with its selected value.
 */
public class VariationIdentifier {

    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
