package com.epages.shop;

public interface ShopConfiguration {

    /**
     * True: a shop is found only when the request host is its domain or the system domain.
     */
    boolean isStrictHostHeaderCheck();
}
