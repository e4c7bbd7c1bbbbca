/*
 * Finds a shop by public id and host; deletes and saves shops.
 */
package com.epages.shop;

import com.epages.commons.guid.GUID;

public interface ShopService {

    Shop find(String publicId, String host);

    void delete(GUID shopGuid);

    Shop save(Shop shop);

}
