package com.epages.cart;

/**
 * The body of a new cart. A cart starts empty; the body carries nothing yet.
 */
public class CartInput {
}
