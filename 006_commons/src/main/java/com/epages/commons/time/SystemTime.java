package com.epages.commons.time;

import org.joda.time.DateTime;
import org.joda.time.DateTimeUtils;

/**
 * The clock the code reads: Joda's current time, which tests may fix through DateTimeUtils.
 */
public final class SystemTime {

    private SystemTime() {
    }

    public static long asMillis() {
        return DateTimeUtils.currentTimeMillis();
    }

    public static DateTime asDate() {
        return new DateTime(asMillis());
    }
}
