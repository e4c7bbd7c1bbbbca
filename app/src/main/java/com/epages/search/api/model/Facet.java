/*
 * A JAXB-serialized facet made of an attribute name, an attribute type and a collection of values,
 * emitted in that element order. Convenience constructors wrap a single value in a list and
 * default the type to Standard. The total match count is excluded from the XML output.
 */
package com.epages.search.api.model;

import com.epages.product.attribute.entry.CustomSearchFilterAttributeType;

import java.util.Arrays;
import java.util.Collection;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement
@XmlType(propOrder = {"attributeName", "attributeType", "values"})
public class Facet {

  // Stays zero unless setTotalMatches is called, and is not serialized.
  private long totalMatches;
  private String attributeName;
  private CustomSearchFilterAttributeType attributeType;
  private Collection<FacetValue> values;
  
  public Facet() {
    // empty constructor needed for Jaxb
  }


  public Facet(String attributeName, CustomSearchFilterAttributeType attributeType,
      Collection<FacetValue> values) {
    this.attributeName = attributeName;
    this.attributeType = attributeType;
    // The collection is stored as given, so later changes by the caller show through.
    this.values = values;
  }

  
  public Facet(String attributeName, CustomSearchFilterAttributeType attributeType, 
      FacetValue value) {
    // Arrays.asList gives a fixed-size list, so values cannot be added to or removed from facets
    // built this way.
    this(attributeName, attributeType, Arrays.asList(value));
  } 

    
  public Facet(String attributeName, Collection<FacetValue> values) {
    // Facets built without a type are treated as Standard.
    this(attributeName, CustomSearchFilterAttributeType.Standard, values);
  }

  
  public Facet(String attributeName, FacetValue value) {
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
  public Collection<FacetValue> getValues() {
    return values;
  }

  
  // Marked transient so the count stays out of the XML while remaining available in code.
  @XmlTransient
  public long getTotalMatches() {
    return totalMatches;
  }


  public void setTotalMatches(long totalMatches) {
    this.totalMatches = totalMatches;
  }

}
