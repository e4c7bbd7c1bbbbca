package com.epages.shop;

public interface ShopRequestContextService {

    /**
     * A builder for the context of a request to the shop with the given public id. Throws
     * EmptyResultDataAccessException when the shop is not in the index.
     */
    ShopRequestContext.Builder getBuilder(String shopId);
}
