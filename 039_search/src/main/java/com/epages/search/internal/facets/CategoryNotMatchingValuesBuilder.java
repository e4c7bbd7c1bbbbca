/*
 * Produces a single-branch category chain for the selected category filter when no category facet
 * counts matched. Starting from the requested category, it walks upward through the parents. At
 * each step it wraps the list built so far as the children of the current category's value. The
 * result is one top-level entry whose nested children lead down to the requested category, with
 * every value carrying zero matches.
 */
package com.epages.search.internal.facets;

import com.epages.index.entities.solrj.doc.SolrFieldNames;
import com.epages.product.category.Category;
import com.epages.product.category.CategoryInfoMap;
import com.epages.search.api.SearchRequest;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import org.apache.solr.client.solrj.response.QueryResponse;

final class CategoryNotMatchingValuesBuilder implements CategoryValuesBuilder {

	private static final int ZERO_MATCHES = 0;

  private final CategoryValuesUtil valuesUtil;


  @Inject
  public CategoryNotMatchingValuesBuilder(CategoryValuesUtil valuesUtil) {
    this.valuesUtil = valuesUtil;
  }


  @Override
  public List<FacetValue> getValues(CategoryInfoMap mapper, SearchRequest request,
      QueryResponse response) {
    String requestedId = request.getSingleSelectFilter(SolrFieldNames.CATEGORY_ID.get());
    // Without a single selected category filter, no chain can be built.
    if (requestedId == null) {
      return Collections.emptyList();
    }
    return getValueHierarchy(mapper, request.getLanguage(), requestedId);
  }

  
	private List<FacetValue> getValueHierarchy(CategoryInfoMap mapper, String lang, 
			String requestedId) {
		Category category = mapper.get(requestedId);
		if (category == null) {
			return Collections.emptyList();
		} 
		List<FacetValue> children = null;
		// A category adds a value only if it has a parent, and the loop stops at the root or a
		// missing parent, so the root never appears. For root→A→B with B requested, B is built
		// first, then A wrapping [B]. The loop then reaches the root and returns [A].
		do {
		  Category parentCategory = mapper.getParent(category);
			if (parentCategory != null) {
			  children = getValueFromCategory(category, lang, requestedId, children);
			}
			category = parentCategory;
		} while (category != null && !(category.isRoot()));  // avoid root node
		// A requested root, or a category without a parent, leaves children null and yields an
		// empty list.
		return (children != null) ? children : Collections.<FacetValue> emptyList();
	}


	private List<FacetValue> getValueFromCategory(Category category, String lang, 
	    String requestedId, List<FacetValue> children) {
		String name = category.getDisplayName(lang);
		String catId = Integer.toString(category.getObjectId());
		return Arrays.asList(valuesUtil.createValue(ZERO_MATCHES, name,	catId, requestedId, 
		    category.getPosition(), children));
	}

}
