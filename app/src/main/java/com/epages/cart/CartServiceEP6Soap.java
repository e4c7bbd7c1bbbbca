package com.epages.cart;

import com.epages.commons.guid.GUID;

/**
 * The cart writes that go through the SOAP basket service.
 */
interface CartServiceEP6Soap {

    GUID create(String shopId, CartInput cartInput);

    void updateCartAddresses(String shopId, Cart cart);
}
