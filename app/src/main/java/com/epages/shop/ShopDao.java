/*
 * Loads a shop by numeric id after choosing a data source by name.
 */
package com.epages.shop;

public interface ShopDao {

    ShopDao create(String dsName);

    Shop getShop(int shopId);
}
