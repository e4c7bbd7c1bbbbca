package com.epages.product;

import com.epages.commons.guid.GUID;
import com.epages.shop.ShopRequestContext;
import com.epages.ws.rs.PageEP6;
import com.epages.ws.rs.ResourceSupport;

import java.time.LocalDateTime;
import java.util.List;

/**
 * Fetch product data in shop context.
 */
public interface ProductReadService extends ProductService {

	ProductApi get(ShopRequestContext ctx, GUID productId);

	CustomAttributes getCustomAttributes(ShopRequestContext ctx, GUID productId);

	/**
	 * Fetches all products matching the criteria.
	 * @param ctx shop request context
	 * @param productName filter by the name
	 * @param categoryId category to limit the result to
	 * @return list of products matching the criteria
	 */
	PageEP6<ProductApi> getAll(ShopRequestContext ctx, ProductApi.SortAttribute sortAttribute, SortDirection sortDirection, String productName, GUID categoryId);

	/**
	 * Fetches all products matching the criteria.
	 * @param ctx shop request context
	 * @param productIds Filter by productId
	 * @return list of products matching the criteria
	 */
	PageEP6<ProductApi> getByIds(ShopRequestContext ctx, List<GUID> productIds);

	/**
	 * Returns a single variation of the given product.
	 */
	SimpleVariation getLowestPriceVariation(ShopRequestContext ctx, GUID productId);

	PageEP6<ProductApi> getRootCategoryProducts(ShopRequestContext ctx);

	ResourceSupport getProductCategories(ShopRequestContext ctx, GUID productId);

	/**
	 * Pages products whose chosen property changed, relative to the nextChanged timestamp.
	 */
	PageEP6<UpdatedProduct> getUpdated(ShopRequestContext ctx, LastChangedProductProperty property, LocalDateTime nextChanged);

}
