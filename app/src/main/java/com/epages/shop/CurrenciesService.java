package com.epages.shop;

/**
 * The currencies a shop offers.
 */
public interface CurrenciesService {

    ShopCurrencies getCurrencies(String shopId);
}
