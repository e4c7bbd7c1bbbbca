package com.epages.commons.regex;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

public class RegExMatcher {

    private RegExMatcher() {
        // Intentionally left empty - private constructor to hide the implicit one
    }

    /**
     * Return the single matching group (in case there is any), defaults to null
     *
     * @param pattern pattern providing a single matching group
     * @param value   object to that pattern to be applied
     * @return 1. subgroup or null in case it does not match
     */
    public static String getSingleMatchingValue(Pattern pattern, String value) {
        // A null value is matched as "". find searches anywhere in the text, not the whole string.
        // The pattern needs at least one group, or group(1) throws, and a group that took no part
        // in the match yields null.
        Matcher matcher = pattern.matcher(StringUtils.defaultString(value));
        return matcher.find() ? matcher.group(1) : null;
    }
}
