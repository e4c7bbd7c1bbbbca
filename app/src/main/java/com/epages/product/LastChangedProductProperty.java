/*
 * Product properties by whose last change updated products can be queried.
 */
package com.epages.product;

public enum LastChangedProductProperty {
    stocklevel,
    attributes
}
