/*
 * Declares product write operations on a shop: delete, JSON Patch update, creation, and stock
 * level read and update by product GUID.
 */
package com.epages.product;

import com.epages.commons.guid.GUID;
import com.epages.shop.ShopRequestContext;
import com.epages.ws.rs.patch.JsonPatch;

public interface ProductWriteService extends ProductService {

    void delete(ShopRequestContext shopRequestContext, GUID productGuid);

    /**
     * Returns the product as it stands after the patch.
     */
    ProductDetailsApi patch(ShopRequestContext shopRequestContext, GUID productGuid, JsonPatch jsonPatch);

    StockLevel getStockLevel(ShopRequestContext shopRequestContext, GUID productGuid);

    StockLevel updateStockLevel(ShopRequestContext shopRequestContext, GUID productGuid, StockLevelUpdate stockLevelUpdate);

    ProductDetailsApi create(ShopRequestContext shopRequestContext, ProductTemplate productTemplate);
}
