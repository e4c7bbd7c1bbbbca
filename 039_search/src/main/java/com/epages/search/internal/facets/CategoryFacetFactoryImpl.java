/*
 * Builds the category facet. It first asks the matching builder for a category tree drawn from the
 * Solr facet counts, and asks the not-matching builder only when that tree is empty. It then
 * prunes the result against the configured value limit. Once the top-level list reaches the limit,
 * it keeps only values whose subtree holds a selected value, and only when the request filters by
 * category. Otherwise no facet is produced. The two builders are told apart by their injection
 * names and are always called in that order.
 */
package com.epages.search.internal.facets;

import com.epages.index.entities.solrj.doc.SolrFieldNames;
import com.epages.product.category.CategoryInfoMap;
import com.epages.search.api.SearchRequest;
import com.epages.search.internal.SearchConfig;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

import org.apache.solr.client.solrj.response.QueryResponse;

class CategoryFacetFactoryImpl implements CategoryFacetFactory {

  private final CategoryValuesBuilder matchingBuilder;
  private final CategoryValuesBuilder notMatchingBuilder;
  private final int facetValueLimit;


  @Inject
  public CategoryFacetFactoryImpl(@Named("matching") CategoryValuesBuilder matchingBuilder, 
      @Named("notMatching") CategoryValuesBuilder notMatchingBuilder, SearchConfig config) {
    this.matchingBuilder = matchingBuilder;
    this.notMatchingBuilder = notMatchingBuilder;
    this.facetValueLimit = config.getFacetValueLimit();
  }


  @Override
  public Facet get(QueryResponse response, SearchRequest request, CategoryInfoMap mapper) {
    List<FacetValue> values = getFacetValues(response, request, mapper);
    List<FacetValue> analyzedValues = limitValues(values, request);
    // An empty value list yields null instead of a Facet with no values.
    return (analyzedValues.isEmpty()) ? null : new Facet(CATEGORY_ATTRNAME, analyzedValues);
  }

  
  private List<FacetValue> getFacetValues(QueryResponse response, SearchRequest request,
      CategoryInfoMap mapper) {
    List<FacetValue> values = matchingBuilder.getValues(mapper, request, response);
    // The fallback runs only when no category counts matched. It can still return an empty list,
    // for example when the request selects no category.
    return (values.isEmpty()) ? notMatchingBuilder.getValues(mapper, request, response) : values;
  }
  

  private List<FacetValue> limitValues(List<FacetValue> values, SearchRequest request) {
    // The limit counts only top-level values. With a limit of 10, nine values pass untouched,
    // while ten or more trigger pruning.
    if (values.size() < facetValueLimit) {
      return values;
    } else {
      // Without a selected category filter, a list at or over the limit is dropped entirely, so
      // the facet disappears.
      return (request.fieldIsSelectedFilter(SolrFieldNames.CATEGORY_ID.get()))
          ? getFacetValuesWithActiveFilter(values) : Collections.emptyList();
    }
  }


  private List<FacetValue> getFacetValuesWithActiveFilter(List<FacetValue> values) {
    List<FacetValue> results = new LinkedList<FacetValue>();
    for (FacetValue value : values) {
      if (hasSubCategoryWhichIsActiveFilter(value)) {
        results.add(value);
      }
    }
    return results;
  }

  
  private boolean hasSubCategoryWhichIsActiveFilter(FacetValue value) {
    // A value counts as active when it or any descendant carries a selected value. The search is
    // depth-first and stops at the first hit.
    boolean userFiltersForValue = (value.getSelectedValue() != null);
    if (userFiltersForValue) {
      return userFiltersForValue;
    } else {
      List<FacetValue> children = value.getChildren();
      // Leaf values may have null children, which ends the recursion.
      if (children != null) {
        for (FacetValue child : children) {
          if (hasSubCategoryWhichIsActiveFilter(child)) {
            return true;
          }  
        }
      }
    }
    return false;
  }


}
