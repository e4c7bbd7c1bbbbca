/*
 * Holds one consumer's hit counter for a single time window, stored in the rate_limit MongoDB
 * collection. resetWindow opens a window by setting the reset time and refilling remaining from
 * limit, so setLimit must run first for a new limit to apply; consume then spends one hit per
 * call.
 */
package com.epages.oauth1.ratelimit;

import com.epages.commons.time.SystemTime;

import org.joda.time.DateTime;
import org.springframework.data.annotation.Id;
import org.springframework.data.annotation.TypeAlias;
import org.springframework.data.mongodb.core.mapping.Document;

/**
 * Entry for a specific consumer within a fixed reset time window (default 1 hour).
 */
@Document(collection = "rate_limit")
@TypeAlias(RateLimit.TYPE_ALIAS)
public class RateLimit {

    protected static final String TYPE_ALIAS = "rate_limit";

    @Id
    private String id;
    private int limit;
    private int remaining;
    private DateTime reset;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public int getRemaining() {
        return remaining;
    }

    public DateTime getReset() {
        return reset;
    }

    /**
     * True only once the current time is strictly past reset, so at exactly the reset instant the
     * old window still counts.
     */
    public boolean isExpired() {
        return SystemTime.asMillis() > reset.getMillis();
    }

    public void consume()
            throws RateLimitExceededException {
        // With limit 3, three calls take remaining from 3 to 0 and the fourth throws, so remaining
        // never drops below zero.
        if (remaining < 1) {
            throw new RateLimitExceededException();
        } else {
            remaining--;
        }
    }

    public void resetWindow(final DateTime resetTimestamp) {
        this.reset = resetTimestamp;
        this.remaining = limit;
    }

}
