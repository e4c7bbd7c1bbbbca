package com.epages.shipping;

import com.epages.commons.guid.GUID;
import com.epages.shop.ShopRequestContext;

/**
 * Reads the shipping methods of the shop given by the request context.
 */
public interface ShippingMethodService {

    ShippingMethod get(ShopRequestContext ctx, GUID shippingMethodId);
}
