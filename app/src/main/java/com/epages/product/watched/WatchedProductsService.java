/*
 * Defines fetching one page of watched products for a shop request context.
 */
package com.epages.product.watched;

import com.epages.shop.ShopRequestContext;
import com.epages.ws.rs.PageEP6;

public interface WatchedProductsService {
  PageEP6<WatchedProduct> getWatchedProducts(ShopRequestContext context);
}
