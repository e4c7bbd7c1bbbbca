/*
 * Holds one facet for XML output: the attribute name, its type and its values, written in
 * propOrder. totalMatches is XmlTransient and package-private to read, so it is not serialized and
 * is used by the factory only for ranking. The convenience constructors wrap a single value with
 * Arrays.asList and default the type to Standard when none is given.
 */
package com.epages.search.internal.facets;

import com.epages.product.attribute.entry.CustomSearchFilterAttributeType;

import java.util.Arrays;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement
@XmlType(propOrder = { "attributeName", "attributeType", "values" })
public final class Facet {
    private int totalMatches;
    private String attributeName;
    private CustomSearchFilterAttributeType attributeType;
    private List<FacetValue> values;

    // JAXB needs a no-argument constructor to create instances when reading XML.
    public Facet() {
    }

    public Facet(final String attributeName, final CustomSearchFilterAttributeType attributeType,
            final List<FacetValue> values) {
        this.attributeName = attributeName;
        this.attributeType = attributeType;
        // The caller's list is stored without copying, so later changes to it show up in the
        // facet.
        this.values = values;
    }

    public Facet(final String attributeName, final CustomSearchFilterAttributeType attributeType, final FacetValue value) {
        // Arrays.asList returns a fixed-size list, so adding to or removing from getValues()
        // throws UnsupportedOperationException.
        this(attributeName, attributeType, Arrays.asList(value));
    }

    public Facet(final String attributeName, final List<FacetValue> values) {
        this(attributeName, CustomSearchFilterAttributeType.Standard, values);
    }

    public Facet(final String attributeName, final FacetValue value) {
        this(attributeName, Arrays.asList(value));
    }

    @XmlElement(name = "attributeName")
    public String getAttributeName() {
        return attributeName;
    }

    @XmlElement(name = "attributeType")
    public CustomSearchFilterAttributeType getAttributeType() {
        return attributeType;
    }

    @XmlElement(name = "values")
    public List<FacetValue> getValues() {
        return values;
    }

    @XmlTransient
    int getTotalMatches() {
        return totalMatches;
    }

    public void setTotalMatches(final Integer totalMatches) {
        // The Integer is auto-unboxed, so passing null throws NullPointerException.
        this.totalMatches = totalMatches;
    }

}
