/*
 * Shared flow for replacing one address of a cart. The cart is read over REST, a subclass puts the
 * address into its slot, and both addresses are written back over SOAP. The cart is then read
 * again, so the caller sees what was stored.
 */
package com.epages.cart;

import com.epages.commons.guid.GUID;

abstract class CartAddressBaseService implements CartAddressService {

    private final CartServiceEP6Soap cartServiceEP6Soap;
    private final CartService cartServiceEP6Rest;

    public CartAddressBaseService(CartServiceEP6Soap cartServiceEP6Soap, CartService cartServiceEP6Rest) {
        this.cartServiceEP6Soap = cartServiceEP6Soap;
        this.cartServiceEP6Rest = cartServiceEP6Rest;
    }

    /**
     * Subclasses choose which address slot gets the value; a null address empties that slot.
     */
    protected abstract void setAddress(Cart cart, Address address);

    @Override
    public Cart updateAddress(String shopId, GUID cartId, Address address) {
        Cart cart = cartServiceEP6Rest.get(shopId, cartId);
        setAddress(cart, address);
        cartServiceEP6Soap.updateCartAddresses(shopId, cart);
        return cartServiceEP6Rest.get(shopId, cartId);
    }

    @Override
    public Cart deleteAddress(String shopId, GUID cartId) {
        // Deleting is an update with null, which the address converter passes on as a null SOAP
        // address.
        return updateAddress(shopId, cartId, null);
    }

}
