/*
 * Maps one MongoDB document in the clickcount collection, which holds the clicks one product got
 * on one day, keyed by product and day start, with the shop stored next to it. Its constants give
 * the collection and field names that the repository builds its query and update strings from, and
 * the day windows used for querying and for expiry.
 */
package com.epages.search.popularity.clickcount;

import com.epages.commons.guid.GUID;

import org.springframework.data.mongodb.core.index.CompoundIndex;
import org.springframework.data.mongodb.core.index.CompoundIndexes;
import org.springframework.data.mongodb.core.index.Indexed;
import org.springframework.data.mongodb.core.mapping.Document;

/**
 * Represents a click count entry for a specific product
 *
 */
@CompoundIndexes({
    // Supports the repository query, which filters on _id.productGuid before the date.
    @CompoundIndex(name = "guid_idx", def = "{'_id.productGuid' : 1}")})
@Document(collection = ClickCount.COLLECTION_NAME)
public class ClickCount {

    static final String COLLECTION_NAME = "clickcount";

    // The key is the embedded ClickCountId document, so there is one document per product per day.
    static final String ID = "_id";

    static final String CLICK_COUNT_FIELDNAME = "clickCount";
    static final String SHOP_GUID_FIELDNAME = "shopGuid";

    // 60 × 60 × 24 × 30 = 2,592,000 seconds, used as the lookback of the 30-day sum.
    static final int THIRTY_DAYS_IN_SECS = 60 * 60 * 24 * 30;
    // 2,678,400 seconds; one day longer than the lookback, so a counter that starts the read
    // window is 30 to 31 days old and has not yet expired.
    static final int THIRTY_ONE_DAYS_IN_SECS = 60 * 60 * 24 * 31;


    private ClickCountId id;
    @Indexed
    private GUID shopGuid;

    private int clickCount;

    public ClickCountId getId() {
        return id;
    }

    public void setId(ClickCountId id) {
        this.id = id;
    }

    public GUID getShopGuid() {
        return shopGuid;
    }

    public void setShopGuid(GUID shopGuid) {
        this.shopGuid = shopGuid;
    }

    public int getClickCount() {
        return clickCount;
    }

    public void setClickCount(int clickCount) {
        this.clickCount = clickCount;
    }
}
