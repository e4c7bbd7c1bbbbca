/*
 * Combines the two cart back ends. A cart is created through SOAP, which returns only its GUID,
 * and is then read through the REST service, which also handles plain reads.
 */
package com.epages.cart;

import com.epages.commons.guid.GUID;

import javax.inject.Inject;
import javax.inject.Named;

final class CartServiceImpl implements CartService {

    private final CartServiceEP6Soap cartServiceEP6Soap;
    private final CartService cartServiceEP6Rest;

    @Inject
    public CartServiceImpl(CartServiceEP6Soap cartServiceEP6Soap, @Named("ep6") CartService cartServiceEP6Rest) {
        this.cartServiceEP6Soap = cartServiceEP6Soap;
        this.cartServiceEP6Rest = cartServiceEP6Rest;
    }

    @Override
    public Cart create(String shopId, CartInput cartInput) {
        GUID cartId = cartServiceEP6Soap.create(shopId, cartInput);
        // Reading the cart back returns the full cart with converted links instead of the bare
        // GUID.
        return cartServiceEP6Rest.get(shopId, cartId);
    }

    @Override
    public Cart get(String shopId, GUID cartId) {
        return cartServiceEP6Rest.get(shopId, cartId);
    }

}
