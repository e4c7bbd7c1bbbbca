package com.epages.shop;

public interface CurrenciesService {

    ShopCurrencies getCurrencies(String shopId);
}
