package com.epages.shop;

import java.util.LinkedHashMap;

/**
 * The shop's currencies as the shop's REST API sends them (a JSON object), passed on unchanged.
 */
public class ShopCurrencies extends LinkedHashMap<String, Object> {

    private static final long serialVersionUID = 1L;
}
