/*
 * Shipping-address variant of the shared address service, overriding only setAddress.
 */
package com.epages.cart;

import javax.inject.Inject;
import javax.inject.Named;

public class CartShippingAddressService extends CartAddressBaseService {

    @Inject
    public CartShippingAddressService(CartServiceEP6Soap cartServiceEP6Soap,
                                      @Named("ep6") CartService cartServiceEP6) {
        super(cartServiceEP6Soap, cartServiceEP6);
    }

    @Override
    protected void setAddress(Cart cart, Address shippingAddress) {
        // The cast throws ClassCastException if an Address that is not a ShippingAddress arrives.
        cart.setShippingAddress((ShippingAddress) shippingAddress);
    }
}
