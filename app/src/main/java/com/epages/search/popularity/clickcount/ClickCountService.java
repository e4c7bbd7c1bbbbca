package com.epages.search.popularity.clickcount;

import com.epages.commons.guid.GUID;

/**
 * Service for the {@link ClickCount} Counters
 *
 */
public interface ClickCountService {

    /**
     * Increments the click counter for the specified param tuple
     *
     * @param shopGuid    - The ShopGuid the product is related to
     * @param productGuid - The ProductGuid the product is related to
     */
    void increment(GUID shopGuid, GUID productGuid);

    /**
     * Queries the clicks from the last 30 days for a specific product and sums the rows
     *
     * @param guid the guid of the product
     * @return sum over the click counters
     */
    int getClickCountSum(GUID guid);

}
