/*
 * Creates, updates and deletes product line items, each call returning the cart as it is after the
 * change.
 */
package com.epages.cart;

import com.epages.commons.guid.GUID;
import com.epages.service.api.model.LineItemInput;

interface CartLineItemService {

    Cart createLineItem(String shopId, GUID cartId, LineItemInput item);

    Cart updateLineItem(String shopId, GUID cartId, GUID lineItemId, LineItemInput item);

    Cart deleteLineItem(String shopId, GUID cartId, GUID lineItemId);

}
