package com.epages.shop;

/**
 * The locales a shop offers.
 */
public interface LocalesService {

    ShopLocales getLocales(String shopId);
}
