package com.epages.shop;

/**
 * REST resource path constant.
 */
public class ShopResource {

    /**
     * Path template shared by shop resources. ShopFactory reads the shopId variable from it.
     */
    public static final String PATH = "shops/{shopId}";

}
