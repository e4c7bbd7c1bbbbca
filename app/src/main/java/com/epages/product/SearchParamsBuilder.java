/*
 * Assembles the SearchParams for a product search from a shop request context plus optional sort,
 * query, category and product-id settings. The with-methods only record values and can be chained
 * in any order. build reads page, page size, locale and currency from the context. Where nothing
 * was set, it uses sort name, direction asc and an empty query. Each product id adds one attribute
 * filter, and build resolves a category id into one more filter through the category service.
 */
package com.epages.product;

import com.epages.commons.builder.IBuilder;
import com.epages.commons.guid.GUID;
import com.epages.index.entities.SolrFieldNames;
import com.epages.search.api.SortBy;
import com.epages.search.api.model.AttributeFilter;
import com.epages.search.api.model.SearchParams;
import com.epages.shop.ShopRequestContext;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class SearchParamsBuilder implements IBuilder<SearchParams> {

	private ShopRequestContext ctx;

	private List<AttributeFilter> filters;

	private ProductApi.SortAttribute attribute;

	private SortDirection sortDirection;

	private GUID categoryGUID;

	private com.epages.product.category.CategoryService categoryService;

	private String query;


	public SearchParamsBuilder(ShopRequestContext shopRequestContext) {
		this.ctx = shopRequestContext;
	}

	/**
	 * A null id leaves the builder without a category and skips the service check. A non-null id
	 * paired with a null service throws NullPointerException at once, not later in build.
	 */
	SearchParamsBuilder withCategoryId(GUID categoryGUID, com.epages.product.category.CategoryService categoryService) {
		if (categoryGUID != null) {
			this.categoryGUID = categoryGUID;
			this.categoryService = Objects.requireNonNull(categoryService);
		}
		return this;
	}

	SearchParamsBuilder withSortDirection(SortDirection direction) {
		this.sortDirection = direction;
		return this;
	}

	SearchParamsBuilder withSortAttribute(ProductApi.SortAttribute attribute) {
		this.attribute = attribute;
		return this;
	}

	SearchParamsBuilder withQuery(String query) {
		this.query = query;
		return this;
	}

	/**
	 * The list is created on first use. If no filter is ever added, build passes null rather than
	 * an empty list.
	 */
	SearchParamsBuilder withAttributeFilter(AttributeFilter filter) {
		if (filters == null) {
			filters = new ArrayList<AttributeFilter>();
		}
		filters.add(filter);
		return this;
	}

	private String getAttribute() {
		return attribute == null ? ProductApi.SortAttribute.name.toString() : attribute.toString();
	}

	private String getDirection() {
		return sortDirection == null ? SortDirection.asc.toString() : sortDirection.toString();
	}

	private String getQuery() {
		return query == null ? "" : query;
	}

	@Override
	public SearchParams build() {
		SearchParams params = new SearchParams();

		// For example, with nothing set, SortBy.getByValues receives name and asc.
		params.setSortBy(SortBy.getByValues(getAttribute(), getDirection()));
		params.setCurrentPage(ctx.getPage());
		params.setResultsPerPage(ctx.getResultsPerPage());
		params.setLang(ctx.getLocaleWithFallback());
		params.setCurrency(ctx.getCurrency());
		params.setQuery(getQuery());

		if (categoryGUID != null) {
			com.epages.product.category.Category category = categoryService.get(ctx.getShopGuid()).getFromGUID(categoryGUID);
			withAttributeFilter(createCategoryAttributeFilter(category));
		}

		params.setAttributeFilters(filters);

		return params;
	}

	private AttributeFilter createCategoryAttributeFilter(com.epages.product.category.Category category) {
		AttributeFilter attributeFilter;
		// A root category is matched on the field for ids without subcategories, and any other
		// category on the plain category-id field. Both use the category's numeric object id, not
		// its GUID.
		if (category.isRoot()) {
			attributeFilter = new AttributeFilter(SolrFieldNames.CATEGORY_IDS_WITHOUT_SUBCATEGORIES.get(), Integer.toString(category.getObjectId()));
		} else {
			attributeFilter = new AttributeFilter(SolrFieldNames.CATEGORY_ID.get(), Integer.toString(category.getObjectId()));
		}
		return attributeFilter;
	}

	public SearchParamsBuilder withProductIdFilter(GUID productGuid) {
		withAttributeFilter(new AttributeFilter(SolrFieldNames.ALL_GUIDS.get(), productGuid.getValue()));
		return this;
	}

	/**
	 * Adds one filter per GUID, in list order, and an empty list adds none.
	 */
	public SearchParamsBuilder withProductIdFilters(List<GUID> productGuids) {
		for (GUID guid : productGuids) {
			withProductIdFilter(guid);
		}
		return this;
	}
}
