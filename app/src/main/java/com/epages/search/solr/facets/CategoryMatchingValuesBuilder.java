/*
 * Rebuilds the category tree from Solr facet counts. It starts at root id "0" and, for every
 * category found, reads the facet field keyed by that category's id to obtain the next level. Each
 * count name is a path whose last segment is the category id. Ids unknown to the CategoryInfoMap
 * are dropped, and each level is sorted by category position before its children are attached.
 */
package com.epages.search.solr.facets;

import com.epages.index.entities.SolrFieldNames;
import com.epages.product.category.Category;
import com.epages.product.category.CategoryInfoMap;
import com.epages.search.api.SearchRequest;
import com.epages.search.api.model.FacetValue;
import com.epages.search.facets.CategoryValuesUtil;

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
	public List<FacetValue> getValues(CategoryInfoMap categoryInfoMap, SearchRequest request, QueryResponse solrResponse) {
		return this.getChildren(ROOT_CATEGORY_ID, solrResponse, request, categoryInfoMap);
	}

	/**
	 * Recurses one level per category depth; a branch stops when a parent's facet field produces
	 * no values.
	 */
	private List<FacetValue> getChildren(String parentId, QueryResponse solrResponse, SearchRequest request, CategoryInfoMap categoryInfoMap) {
		List<FacetValue> children = this.getFacetValues(solrResponse, request, categoryInfoMap, parentId);
		for (FacetValue child : children) {
			// The id stored in the child's filter becomes the parent id for the next level's facet
			// field lookup.
			String childId = child.getFilter().getAttributeValue();
			child.setChildren(this.getChildren(childId, solrResponse, request, categoryInfoMap));
		}
		return children;
	}

	private List<FacetValue> getFacetValues(QueryResponse solrResponse, SearchRequest request, CategoryInfoMap categoryInfoMap, String parentId) {
		List<FacetValue> values = new LinkedList<>();
		for (FacetField.Count count : FacetCountsGetter.getFacetCounts(solrResponse, SolrFieldNames.FACET_CATEGORY_ID.getWithPrefix(parentId))) {
			String path = count.getName();
			// A path like "a/b/42" yields "42"; a name without '/' gives lastIndexOf -1, so the
			// whole name is used.
			String catId = path.substring(path.lastIndexOf('/') + 1, path.length());
			Category category = categoryInfoMap.get(catId);
			if (category != null) {
				String name = category.getDisplayName(request.getLocale());
				// The single selected category id is handed to createValue with every value,
				// alongside the count, display name and position.
				String requestedId = request.getSingleSelectFilter(SolrFieldNames.CATEGORY_ID.get());
				values.add(this.valuesUtil.createValue(count.getCount(), name, catId, requestedId, category.getPosition()));
			}
		}
		// Sorting happens after unknown ids are skipped, so only categories present in the map are
		// ordered by their position.
		Collections.sort(values, FacetValue.POSITIONAL_COMPARATOR);
		return values;
	}

}
