/*
 * Lookup of a product's variations for a given shop request context.
 */
package com.epages.product;

import com.epages.commons.guid.GUID;
import com.epages.shop.ShopRequestContext;

public interface VariationService {
    Variations getVariations(ShopRequestContext shopReqCtx, GUID superProductId);
}
