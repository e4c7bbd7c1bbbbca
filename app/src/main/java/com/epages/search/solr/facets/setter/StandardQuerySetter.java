/*
 * Adds the standard facets to a search query: it switches faceting on, drops zero-count values,
 * caps values per facet at the configured limit, then appends facets for category paths,
 * manufacturer, price statistics, novelty and rating to the same query and returns it.
 */
package com.epages.search.solr.facets.setter;

import com.epages.index.entities.SolrFieldNames;
import com.epages.product.attribute.entry.CustomSearchFilterAttribute;
import com.epages.product.category.Category;
import com.epages.product.category.CategoryInfoMap;
import com.epages.search.SearchConfig;
import com.epages.search.api.SearchRequest;

import java.util.Collection;

import javax.inject.Inject;

import org.apache.solr.client.solrj.SolrQuery;
import org.apache.solr.common.params.FacetParams;

final class StandardQuerySetter implements FacetQuerySetter {

	private SearchConfig config;

	@Inject
	public StandardQuerySetter(SearchConfig config) {
		this.config = config;
	}

	@Override
	public SolrQuery setFacetQueryValues(SolrQuery query, SearchRequest request, Collection<CustomSearchFilterAttribute> attributes, CategoryInfoMap categoryPathMapper) {

		query.setFacet(true);
		query.set(FacetParams.FACET_MINCOUNT, 1);
		query.set(FacetParams.FACET_LIMIT, config.getFacetValueLimit());
		
		setCategoryFacet(query, request, categoryPathMapper);
		setManufacturerFacet(query);
		setPriceFacet(query, request);
		setNoveltyFacet(query);
		setRatingFacet(query);

		return query;
	}

	private void setCategoryFacet(SolrQuery query, SearchRequest request, CategoryInfoMap mapper) {
		// the root category level facet is always added
		query.addFacetField(SolrFacetedQueryUtils.getRootCategoryFacetField());

		if (request.getFilters().containsKey(SolrFieldNames.CATEGORY_ID.get())) {
			// add for each category level another facet field for the categories current level
			addCategoryFacetFields(query, request, mapper);
		} 
	}

	private void addCategoryFacetFields(SolrQuery query, SearchRequest request, CategoryInfoMap mapper) {
		// Parses the single selected category id, so a non-numeric value throws
		// NumberFormatException; the loop then walks the mapper's path for that id and adds one
		// facet per non-root category, each with its own key and prefix, so every level of the
		// selected path gets its own counts.
		int catID = Integer.parseInt(request.getSingleSelectFilter(SolrFieldNames.CATEGORY_ID.get()));
		
		for (Category category : mapper.getPath(catID)) {
			if (!category.isRoot()) {
				String prefix = getCategoryPathFacetPrefix(mapper, category);
				query.addFacetField(SolrFacetedQueryUtils.getCategoryFacetField(category.getObjectId(), prefix));
			}
		}
	}

	private String getCategoryPathFacetPrefix(CategoryInfoMap mapper, Category category) {

		String path = mapper.getPathAsBreadCrumb(category.getObjectId());
		
		// split "3/Root/Leaf", use only Root/Leaf part, not the depth number in front 
		// and increment depth number for facet prefix
		String items[] = path.split("/", 2);
		// With the breadcrumb "3/Root/Leaf" the split limit of 2 keeps later slashes in the second
		// part, giving "3" and "Root/Leaf", and the prefix becomes "4/Root/Leaf", matching only
		// paths one level deeper under that category.
		int incDepth = Integer.parseInt(items[0]) + 1;
		return Integer.toString(incDepth) + '/' + items[1];
	}

	private void setManufacturerFacet(SolrQuery query) {
		SolrFacetedQueryUtils.addFacetFieldWithExcludeTag(query, SolrFieldNames.MANUFACTURER.get());
		// Manufacturer values are sorted by name instead of hit count, and their counts ignore a
		// manufacturer filter.
		SolrFacetedQueryUtils.setFacetSortIndex(query, SolrFieldNames.MANUFACTURER.get());
	}

	private void setPriceFacet(SolrQuery query, SearchRequest request) {
		// The price field depends on the request's currency and tax area, and statistics rather
		// than a facet field give its min, max and similar figures.
		String priceFieldName = SolrFieldNames.getPriceFieldName(request.getCurrency(), request.getTaxArea());
		SolrFacetedQueryUtils.addStatsField(query, priceFieldName);
	}

	private void setNoveltyFacet(SolrQuery query) {
		SolrFacetedQueryUtils.addFacetFieldWithExcludeTag(query, SolrFieldNames.IS_NEW.get());
	}

	private void setRatingFacet(SolrQuery query) {
		SolrFacetedQueryUtils.addFacetFieldWithExcludeTag(query, SolrFieldNames.RATING.get());
		// Rating uses the enum facet method, as the custom attribute facets do.
		SolrFacetedQueryUtils.setFacetMethod(query, SolrFieldNames.RATING.get());
	}

}
