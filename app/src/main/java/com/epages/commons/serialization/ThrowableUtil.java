package com.epages.commons.serialization;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.apache.commons.lang3.StringUtils;

public final class ThrowableUtil {

	private ThrowableUtil() {
		throw new AssertionError("No " + getClass().getName() + " instances for you!");
	}

	/**
	 * Returns a string containing the exception, its message (if not empty)
	 * and the whole stack trace
	 *
	 * @param throwable Throwable class
	 * @return String containing the exception message and stack trace
	 */
	public static String getStackTrace(Throwable throwable) {
		StringBuilder builder = new StringBuilder();
		if(StringUtils.isNotEmpty(throwable.getMessage())){
			builder.append(throwable.getMessage()).append(";");
		}
	    ByteArrayOutputStream bout = new ByteArrayOutputStream();
	    throwable.printStackTrace(new PrintStream(bout));
	    // The buffer is decoded with the platform default charset. A null or empty message adds no
	    // "message;" prefix.
	    return builder.append(bout).toString();
	}
}
