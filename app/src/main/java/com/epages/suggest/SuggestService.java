/*
 * Defines the lookup of product suggestions for a query within a shop request context.
 */
package com.epages.suggest;

import com.epages.shop.ShopRequestContext;

public interface SuggestService {

	SuggestResponse getSuggestions(ShopRequestContext ctx, String query);

}
