/*
 * Supplies category values when Solr matched none. It rebuilds the path from the single selected
 * category filter up to just below the root category. Each level is a zero-count value whose only
 * child is the level built before it. An empty list results when there is no single category
 * filter, when the category is not in the map, or when the category has no parent.
 */
package com.epages.search.solr.facets;

import com.epages.index.entities.SolrFieldNames;
import com.epages.product.category.Category;
import com.epages.product.category.CategoryInfoMap;
import com.epages.search.api.SearchRequest;
import com.epages.search.api.model.FacetValue;
import com.epages.search.facets.CategoryValuesUtil;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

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
	public List<FacetValue> getValues(CategoryInfoMap categoryInfoMap, SearchRequest request, QueryResponse solrResponse) {
		String requestedId = request.getSingleSelectFilter(SolrFieldNames.CATEGORY_ID.get());
		if (requestedId == null) {
			return Collections.emptyList();
		}
		return this.getValueHierarchy(categoryInfoMap, request.getLocale(), requestedId);
	}

	private List<FacetValue> getValueHierarchy(CategoryInfoMap categoryInfoMap, Locale lang, String requestedId) {
		Category category = categoryInfoMap.get(requestedId);
		if (category == null) {
			return Collections.emptyList();
		}

		List<FacetValue> children = null;
		// Trace for a selected C whose ancestors are B, A and a root R: first C becomes [C], then
		// B becomes [B{C}], then A becomes [A{B{C}}], and the loop stops once category is R
		// because isRoot holds.
		do {
			Category parentCategory = categoryInfoMap.getParent(category);
			// A category without a parent is not wrapped, which leaves children null when the
			// selected category itself has no parent.
			if (parentCategory != null) {
				children = this.getValueFromCategory(category, lang, requestedId, children);
			}
			category = parentCategory;
		} while (category != null && !category.isRoot());

		return children != null ? children : Collections.<FacetValue> emptyList();
	}

	private List<FacetValue> getValueFromCategory(Category category, Locale lang, String requestedId, List<FacetValue> children) {
		String name = category.getDisplayName(lang);
		// The filter id comes from the numeric object id rendered in decimal, not from the map key
		// that was looked up.
		String catId = Integer.toString(category.getObjectId());
		FacetValue valueFromCategory = this.valuesUtil.createValue(ZERO_MATCHES, name, catId, requestedId, category.getPosition(), children);
		// Arrays.asList returns a fixed-size one-element list, so callers cannot add values to it.
		return Arrays.asList(valueFromCategory);
	}

}
