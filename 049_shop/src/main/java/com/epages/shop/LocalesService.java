package com.epages.shop;

public interface LocalesService {

    ShopLocales getLocales(String shopId);
}
