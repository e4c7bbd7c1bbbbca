package com.epages.cart;

/**
 * The billing address of a cart.
 */
public class BillingAddress extends Address {
}
