/*
 * Reads a shop's root category or one category by GUID, and saves a category, each within a shop
 * request context.
 */
package com.epages.product;

import com.epages.commons.guid.GUID;
import com.epages.shop.ShopRequestContext;

public interface CategoryService {

	Category getRootCategory(ShopRequestContext ctx, boolean followChildLinks);

	Category getCategory(ShopRequestContext ctx, GUID categoryGUID);

	Category save(ShopRequestContext ctx, Category category);

}
