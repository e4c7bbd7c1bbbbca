package com.epages.search.popularity.clickcount;

import com.epages.commons.time.SystemTime;

import org.joda.time.DateTime;
import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

/**
 * The clicks left to one client address within a fixed window.
 */
@Document(collection = "click_limit")
public class ClickLimit {

    @Id
    private String ip;
    private int limit;
    private int remaining;
    private DateTime reset;

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    /**
     * Expired strictly after the reset instant; resetWindow must have run first.
     */
    public boolean isExpired() {
        return SystemTime.asMillis() > reset.getMillis();
    }

    /**
     * Takes one click from the window; false when none is left.
     */
    public boolean consume() {
        if (remaining < 1) {
            return false;
        }
        remaining--;
        return true;
    }

    /**
     * Refills from the limit, so setLimit must be called first.
     */
    public void resetWindow(DateTime resetTimestamp) {
        this.reset = resetTimestamp;
        this.remaining = limit;
    }
}
