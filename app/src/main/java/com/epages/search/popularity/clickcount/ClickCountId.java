/*
 * Compound key of a click counter: a product plus the start of the day the click happened, so all
 * clicks of one product on one day share one key.
 */
package com.epages.search.popularity.clickcount;

import com.epages.commons.guid.GUID;
import com.epages.commons.time.SystemTime;

import java.io.Serializable;

import org.joda.time.DateTime;
import org.springframework.data.mongodb.core.index.Indexed;

/**
 * Represents the ID for a click counter entry
 *
 */
public class ClickCountId implements Serializable {

    private static final long serialVersionUID = -3268389310309260025L;

    private GUID productGuid;
    /**
     * Counters expire 31 days after their day began (the index is on _id.date).
     */
    @Indexed(name = "date_idx", expireAfterSeconds = ClickCount.THIRTY_ONE_DAYS_IN_SECS)
    private DateTime date;

    /**
     * Always keyed to the current day; another day needs setDate afterwards.
     */
    public ClickCountId(GUID productGuid) {
        this.productGuid = productGuid;
        // The time comes from SystemTime, and truncating it to the start of the day makes every
        // click within that day build an equal key.
        this.date = SystemTime.asDate().withTimeAtStartOfDay();
    }

    public GUID getProductGuid() {
        return productGuid;
    }

    public void setProductGuid(GUID productGuid) {
        this.productGuid = productGuid;
    }

    public DateTime getDate() {
        return date;
    }

    public void setDate(DateTime date) {
        this.date = date;
    }
}
