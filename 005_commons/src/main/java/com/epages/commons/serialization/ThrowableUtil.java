/*
 * Renders throwables as text for logging or serialization. It can give one string with the message
 * in front of the printed stack trace, or an array of lines produced by logback's helper.
 */
package com.epages.commons.serialization;

import ch.qos.logback.core.helpers.ThrowableToStringArray;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.annotation.CheckForNull;

import org.apache.commons.lang.StringUtils;

public final class ThrowableUtil {

    private ThrowableUtil() {}

    public static String getStackTrace(
            @CheckForNull final Throwable x) {
        // A null throwable gives an empty string instead of a trace.
        if (x == null) {
            return "";
        }
        final ByteArrayOutputStream bout = new ByteArrayOutputStream();
        final PrintStream writer = new PrintStream(bout);
        x.printStackTrace(writer);
        // When a message is present it is placed before the trace with a ";" separator, so it
        // appears twice, because printStackTrace also prints it.
        return (StringUtils.isNotEmpty(x.getMessage())) ? x.getMessage() + ";" + bout.toString() : bout.toString();
    }

    public static String[] convert(
            @CheckForNull final Throwable t) {
        return ThrowableToStringArray.convert(t);
    }
}
