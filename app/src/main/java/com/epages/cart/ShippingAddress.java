package com.epages.cart;

/**
 * The shipping address of a cart.
 */
public class ShippingAddress extends Address {
}
