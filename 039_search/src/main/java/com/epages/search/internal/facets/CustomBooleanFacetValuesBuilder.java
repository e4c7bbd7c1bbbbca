/*
 * Builds facet values for boolean custom attributes from the Solr facet counts of the attribute's
 * field. Each named count becomes a value whose filter is "1" or "0". When the request filters on
 * the field, it hands the request's filter values to the fill-up helper, whose zero-match values
 * are defined here. The list is then sorted by position.
 */
package com.epages.search.internal.facets;

import com.epages.product.attribute.entry.CustomSearchFilterAttribute;
import com.epages.product.attribute.entry.CustomSearchFilterAttributeType;
import com.epages.search.api.SearchRequest;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import javax.inject.Inject;

import org.apache.solr.client.solrj.response.FacetField;
import org.apache.solr.client.solrj.response.QueryResponse;

public final class CustomBooleanFacetValuesBuilder implements CustomFacetValuesBuilder {

  private static final FacetValueFillUp FILLER = new FacetValueFillUp() {
    @Override
    protected FacetValue createNotMatchingValue(String filter, String field) {
      // Maps filter "1" back to the name "true" and any other filter to "false", with zero
      // matches, and marks the value as selected with its filter.
      FacetValue value = new FacetValue(0, (filter.equals("1")) ? "true" : "false", field, filter);
      value.setSelectedValue(filter);
      return value;
    }
  };

  
  @Inject
  public CustomBooleanFacetValuesBuilder() {
    // empty constructor
  }
  

  @Override
  public CustomSearchFilterAttributeType getType() {
    return CustomSearchFilterAttributeType.Boolean;
  }

  
  @Override
  public List<FacetValue> getFacetValues(QueryResponse response, SearchRequest request,
      CustomSearchFilterAttribute attribute) {

    // Any non-boolean attribute fails here with IllegalArgumentException.
    Preconditions.checkArgument(attribute.isBoolean(), "attribute must be boolean");

    List<FacetValue> values = new LinkedList<FacetValue>();
    String fieldName = attribute.getFieldName();
    for (FacetField.Count count : FacetCountsGetter.getFacetCounts(response, fieldName)) {
      if (!Strings.isNullOrEmpty(count.getName())) {   // skip counts without a name
        values.add(createBooleanValue(attribute, count));
      }
    }
    if (request.fieldIsSelectedFilter(attribute.getFieldName())) {
      FILLER.addNotMatchingValues(values, request.getFilters().get(fieldName), fieldName);
    }
    Collections.sort(values, FacetValue.POSITIONAL_COMPARATOR);
    return values;
  }


  private FacetValue createBooleanValue(CustomSearchFilterAttribute attribute, FacetField.Count count) {
    String fieldName = attribute.getFieldName();
    String name = count.getName();
    // Only the exact name "true" maps to "1". For example, "false" or "TRUE" both map to "0".
    return new FacetValue(count.getCount(), name, fieldName, name.equals("true") ? "1" : "0");
  }

}
