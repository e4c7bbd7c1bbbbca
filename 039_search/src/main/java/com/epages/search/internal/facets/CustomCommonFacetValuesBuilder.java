/*
 * Builds facet values for custom attributes with one value per Solr facet count of the attribute's
 * field. Each value is positioned by the attribute's value order and the list is sorted by that
 * position. If the count list is exactly at the configured limit, only values the request filters
 * on are kept. When the request filters on the field, each selected filter value is marked on its
 * matching value. Filter values absent from the counts are appended as zero-match selected values.
 */
package com.epages.search.internal.facets;

import com.epages.product.attribute.entry.CustomSearchFilterAttribute;
import com.epages.product.attribute.entry.CustomSearchFilterAttributeType;
import com.epages.search.api.SearchRequest;
import com.epages.search.internal.SearchConfig;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import javax.inject.Inject;

import org.apache.solr.client.solrj.response.FacetField;
import org.apache.solr.client.solrj.response.QueryResponse;

final class CustomCommonFacetValuesBuilder implements CustomFacetValuesBuilder {

  private final int facetValueLimit;
  
  
  @Inject
  public CustomCommonFacetValuesBuilder(SearchConfig config) {
    this.facetValueLimit = config.getFacetValueLimit();
  }
  
  
  @Override
  public List<FacetValue> getFacetValues(QueryResponse response, SearchRequest request,
      CustomSearchFilterAttribute attribute) {
    List<FacetValue> values = new LinkedList<FacetValue>();
    String field = attribute.getFieldName();
    List<FacetField.Count> counts = FacetCountsGetter.getFacetCounts(response, field);
    // This is equality, not >=. With a limit of 20, exactly 20 counts keep only the filtered
    // values, while 19 counts keep them all.
    boolean limitReached = (counts.size() == facetValueLimit);
    for (FacetField.Count count : counts) {
      // A value the user filtered on stays even when the limit is reached, so the active selection
      // remains visible.
      boolean includeValue = (!(limitReached) 
          || request.valueIsFilterForField(field, count.getName()));
      if (includeValue) {
        values.add(
            createFacetValue(count.getName(), field, (int) count.getCount(), attribute));
        }
    }
    if (request.fieldIsSelectedFilter(attribute.getFieldName())) {
      addNotMatchingValues(values, request, field, attribute);
    }
    Collections.sort(values, FacetValue.POSITIONAL_COMPARATOR);
    return values;
  }


  private FacetValue createFacetValue(String name, String field, 
      CustomSearchFilterAttribute attribute) {
    return createFacetValue(name, field, 0, attribute);
  }
  
  
  private FacetValue createFacetValue(String name, String field, int matches, 
      CustomSearchFilterAttribute attribute) {
    FacetValue value = new FacetValue(matches, name, field, name);
    // The position comes from the attribute's own value order and drives the final sort.
    value.setPosition(attribute.getValuePosition(name));
    return value;
  }

  
  private void addNotMatchingValues(
      List<FacetValue> values, SearchRequest request, String field, 
      CustomSearchFilterAttribute attribute) {
    List<FacetValue> missing = new LinkedList<FacetValue>();
    // Filter values already present only get marked as selected. The rest become zero-match
    // values, gathered in a separate list and appended after the loop.
    for (String filter : request.getFilters().get(field)) {
      if (!(filterMatches(values, filter))) {
        FacetValue value = createNotMatchingValue(filter, field, attribute);
        if (value != null) {
          missing.add(value);
        }
      }
    }
    values.addAll(missing);
  }


  private boolean filterMatches(List<FacetValue> values, String filter) {
    for (FacetValue value : values) {
      // Only the first value with an equal filter attribute value is marked.
      if (value.getFilter().getAttributeValue().equals(filter)) {
        value.setSelectedValue(filter);
        return true;  // only need to find first matching value -> no need to take the rest
      }
    }
    return false;
  }
  
  
  protected FacetValue createNotMatchingValue(String filter, String field, 
      CustomSearchFilterAttribute attribute) {
    FacetValue value = createFacetValue(filter, field, attribute);
    if (value != null) {
      value.setSelectedValue(filter);
    }
    return value;
  }
  

  @Override
  public CustomSearchFilterAttributeType getType() {
    return null;
  }

}
