package com.epages.product.attribute;

import com.epages.commons.guid.GUID;

/**
 * The search filter attributes of the indexed shops.
 */
public interface AttributeService {

    /**
     * A new, empty mapper.
     */
    AttributeMapper get();

    /**
     * The shop's stored mapper, or a new one.
     */
    AttributeMapper get(GUID shop);

    void save(GUID shop, AttributeMapper mapper);
}
