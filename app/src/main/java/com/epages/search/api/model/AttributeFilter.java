/*
 * Names one field and holds either a single value or a numeric range, depending on which
 * constructor is used; JAXB fills the fields directly after calling the no-arg constructor.
 */
package com.epages.search.api.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * A filter on one Solr field: either one value or, for numeric fields, a range.
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class AttributeFilter {

    private String fieldName;
    private String attributeValue;
    private DoubleRange attributeRange;

    public AttributeFilter() {
        // used by JAXB
    }

    public AttributeFilter(String fieldName, String attributeValue) {
        this.fieldName = fieldName;
        this.attributeValue = attributeValue;
    }

    public AttributeFilter(String fieldName, DoubleRange attributeRange) {
        this.fieldName = fieldName;
        this.attributeRange = attributeRange;
    }

    public String getFieldName() {
        return fieldName;
    }

    public String getAttributeValue() {
        return attributeValue;
    }

    public DoubleRange getAttributeRange() {
        return attributeRange;
    }

    /**
     * Numeric exactly when a range is set, so a filter built with a null range counts as a single
     * value.
     */
    public boolean isNumeric() {
        return attributeRange != null;
    }

    @Override
    public String toString() {
        // Prints e.g. price=[1 TO 5] through DoubleRange.toString, or color=red for a single
        // value.
        return fieldName + "=" + (isNumeric() ? attributeRange : attributeValue);
    }
}
