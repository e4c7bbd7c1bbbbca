/*
 * Builds the category facet tree from Solr facet counts, starting at the root id and recursing
 * into each category it returns. For each parent, it reads the category facet field prefixed with
 * that parent's id. It takes the last path segment of each count name as the category id and looks
 * that id up in the category map. It then creates a value with the localized display name, the
 * count, the selected category filter and the category position. The recursion ends at categories
 * whose prefixed field has no counts.
 */
package com.epages.search.internal.facets;

import com.epages.index.entities.solrj.doc.SolrFieldNames;
import com.epages.product.category.Category;
import com.epages.product.category.CategoryInfoMap;
import com.epages.search.api.SearchRequest;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import javax.inject.Inject;

import org.apache.solr.client.solrj.response.FacetField;
import org.apache.solr.client.solrj.response.QueryResponse;

final class CategoryMatchingValuesBuilder implements CategoryValuesBuilder {

  private static final String ROOT_CATEGORY_ID = "0";

  private final CategoryValuesUtil valuesUtil;


  @Inject
  public CategoryMatchingValuesBuilder(CategoryValuesUtil valuesUtil) {
    this.valuesUtil = valuesUtil;
  }


  @Override
  public List<FacetValue> getValues(CategoryInfoMap mapper, SearchRequest request,
      QueryResponse response) {
    return getChildren(ROOT_CATEGORY_ID, response, request, mapper);
  }


  private List<FacetValue> getChildren(String parentId, QueryResponse response, SearchRequest request,
      CategoryInfoMap mapper) {
    List<FacetValue> children = getFacetValues(response, request, mapper, parentId);
    for (FacetValue child : children) {
      String childId = child.getFilter().getAttributeValue();
      // Each child's own id becomes the prefix for the next level down, so the tree grows one
      // facet-field lookup per category.
      child.setChildren(getChildren(childId, response, request, mapper));
    }
    return children;
  }


  private List<FacetValue> getFacetValues(QueryResponse response, SearchRequest request,
      CategoryInfoMap mapper, String parentId) {
    List<FacetValue> values = new LinkedList<FacetValue>();
    for (FacetField.Count count : FacetCountsGetter.getFacetCounts(response,
        SolrFieldNames.FACET_CATEGORY_ID.getWithPrefix(parentId))) {
      String path = count.getName();
      // A count name such as "0/12/34" yields the id "34". A name without a slash is used whole,
      // because lastIndexOf returns -1 and the substring starts at 0.
      String catId = path.substring(path.lastIndexOf("/") + 1, path.length());
      Category category = mapper.get(catId);
      // Counts whose id is unknown to the map are skipped, and so are their subtrees, because only
      // added values are recursed into.
      if (category != null) {
        String name = category.getDisplayName(request.getLanguage());
        String requestedId = request.getSingleSelectFilter(SolrFieldNames.CATEGORY_ID.get());
        values.add(valuesUtil.createValue(count.getCount(), name, catId, requestedId, 
            category.getPosition()));
      } 
    }
    // Siblings are ordered by category position, not by count.
    Collections.sort(values, FacetValue.POSITIONAL_COMPARATOR);
    return values;
  }

}
