/*
 * Maps each attribute type to the injected builder that reports it, and falls back to the named
 * default builder for types with no entry.
 */
package com.epages.search.internal.facets;

import com.epages.product.attribute.entry.CustomSearchFilterAttributeType;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Named;

public class CustomFacetValuesBuilderLookup {
  
  private final Map<CustomSearchFilterAttributeType, CustomFacetValuesBuilder> builders =
      new HashMap<CustomSearchFilterAttributeType, CustomFacetValuesBuilder>();
  private CustomFacetValuesBuilder defaultBuilder;


  @Inject
  public CustomFacetValuesBuilderLookup(Set<CustomFacetValuesBuilder> builders,
      @Named("default") CustomFacetValuesBuilder defaultBuilder) {
    for (CustomFacetValuesBuilder builder : builders) {
      // If two builders report the same type, the one iterated later replaces the earlier one.
      this.builders.put(builder.getType(), builder);  
    }
    this.defaultBuilder = defaultBuilder;
  }
  
  
  public CustomFacetValuesBuilder get(CustomSearchFilterAttributeType type) {
    return (builders.containsKey(type)) ? builders.get(type) : defaultBuilder;
  }

}
