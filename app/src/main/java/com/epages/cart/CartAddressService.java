/*
 * Replaces or removes one address of a cart and returns the cart afterwards.
 */
package com.epages.cart;

import com.epages.commons.guid.GUID;

interface CartAddressService {

    Cart updateAddress(String shopId, GUID cartId, Address address);

    Cart deleteAddress(String shopId, GUID cartId);

}
