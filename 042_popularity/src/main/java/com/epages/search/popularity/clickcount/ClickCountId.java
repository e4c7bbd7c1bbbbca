package com.epages.search.popularity.clickcount;

import com.epages.commons.guid.GUID;
import com.epages.commons.time.SystemTime;

import java.io.Serializable;

import org.joda.time.DateTime;

/**
 * Represents the ID for a click counter entry
 *
 */
public class ClickCountId implements Serializable {

    private static final long serialVersionUID = -3268389310309260025L;

    private GUID productGuid;
    private DateTime date;

    public ClickCountId(GUID productGuid) {
        this.productGuid = productGuid;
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
