package com.epages.search.popularity.clickcount;

import org.joda.time.DateTime;
import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

/**
 * The clicks a client address may still count in the current window.
 */
@Document(collection = "clicklimit")
public class ClickLimit {

    @Id
    private String ip;
    private int limit;
    private int remaining;
    private DateTime reset;

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    /**
     * Starts a window until the time with the full limit.
     */
    public void resetWindow(DateTime reset) {
        this.reset = reset;
        this.remaining = limit;
    }

    public boolean isExpired() {
        return reset == null || !reset.isAfterNow();
    }

    /**
     * Takes one click from the window; false when none is left.
     */
    public boolean consume() {
        if (remaining <= 0) {
            return false;
        }
        remaining--;
        return true;
    }
}
