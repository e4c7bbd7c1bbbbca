package com.epages.shop;

/**
 * The base URI of a shop's storefront, e.g. http://shop.example.com.
 */
public interface BaseUriResolver {

    String get(Shop shop);
}
