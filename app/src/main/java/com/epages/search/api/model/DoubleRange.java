package com.epages.search.api.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * A numeric range as two number strings, which may be locale-formatted; a null bound is open.
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class DoubleRange {

    /**
     * Both bounds open; never modified.
     */
    public static final DoubleRange EMPTY = new DoubleRange();

    private String lower;
    private String upper;

    public DoubleRange() {
        // used by JAXB
    }

    public DoubleRange(String lower, String upper) {
        this.lower = lower;
        this.upper = upper;
    }

    public String getLower() {
        return lower;
    }

    public String getUpper() {
        return upper;
    }

    public boolean isEmpty() {
        return lower == null && upper == null;
    }

    @Override
    public String toString() {
        return "[" + lower + " TO " + upper + "]";
    }
}
