/*
 * Puts the address into the billing slot within the shared address-update flow, reading carts
 * through the REST service bound under "ep6".
 */
package com.epages.cart;

import javax.inject.Inject;
import javax.inject.Named;

public class CartBillingAddressService extends CartAddressBaseService {

    @Inject
    public CartBillingAddressService(CartServiceEP6Soap cartServiceEP6Soap, @Named("ep6") CartService cartServiceEP6Rest) {
        super(cartServiceEP6Soap, cartServiceEP6Rest);
    }

    @Override
    protected void setAddress(Cart cart, Address address) {
        // The cast needs a BillingAddress; null passes through and empties the slot.
        cart.setBillingAddress((BillingAddress) address);
    }

}
