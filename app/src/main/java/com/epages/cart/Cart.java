/*
 * Carries a cart's id, its line items and its two addresses as a Jackson bean. Unknown JSON
 * properties are skipped, so extra fields in incoming JSON do not make reading fail.
 */
package com.epages.cart;

import com.epages.commons.guid.GUID;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A cart as the shop's REST API sends it and as this service answers it. A cart without an address
 * has null there.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Cart {

    private GUID cartId;
    /**
     * Starts as an empty container, so a cart read without line items still returns one. Calling
     * the setter with null replaces it with null.
     */
    private LineItemContainer lineItemContainer = new LineItemContainer();
    private BillingAddress billingAddress;
    private ShippingAddress shippingAddress;

    public GUID getCartId() {
        return cartId;
    }

    public void setCartId(GUID cartId) {
        this.cartId = cartId;
    }

    public LineItemContainer getLineItemContainer() {
        return lineItemContainer;
    }

    /**
     * Replaces the whole container rather than merging items into it.
     */
    public void setLineItemContainer(LineItemContainer lineItemContainer) {
        this.lineItemContainer = lineItemContainer;
    }

    public BillingAddress getBillingAddress() {
        return billingAddress;
    }

    public void setBillingAddress(BillingAddress billingAddress) {
        this.billingAddress = billingAddress;
    }

    public ShippingAddress getShippingAddress() {
        return shippingAddress;
    }

    public void setShippingAddress(ShippingAddress shippingAddress) {
        this.shippingAddress = shippingAddress;
    }
}
