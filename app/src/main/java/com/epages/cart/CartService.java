package com.epages.cart;

import com.epages.commons.guid.GUID;

/**
 * Reads and creates the carts of a shop.
 */
interface CartService {

    Cart get(String shopId, GUID cartId);

    Cart create(String shopId, CartInput cartInput);
}
