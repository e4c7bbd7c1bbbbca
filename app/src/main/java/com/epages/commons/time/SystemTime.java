package com.epages.commons.time;

import org.joda.time.DateTime;

/**
 * The current time, in the forms the program stores it.
 */
public final class SystemTime {

    private SystemTime() {
    }

    public static long asMillis() {
        return System.currentTimeMillis();
    }

    public static long asSeconds() {
        return asMillis() / 1000;
    }

    public static DateTime asDate() {
        return new DateTime(asMillis());
    }
}
