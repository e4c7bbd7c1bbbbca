/*
 * Gives the current request's store name by fetching the Shop from its provider on each get. For
 * an unknown shop, the proxy's stored lookup exception is thrown from here.
 */
package com.epages.shop;

import javax.inject.Inject;
import javax.inject.Provider;

public class StorenameProvider implements Provider<String> {

    private final Provider<Shop> shopProvider;

    @Inject
    public StorenameProvider(Provider<Shop> shopProvider) {
        this.shopProvider = shopProvider;
    }

    @Override
    public String get() {
        final Shop shop = shopProvider.get();
        return shop.getStorename();
    }

}
