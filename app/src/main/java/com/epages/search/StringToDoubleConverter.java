/*
 * Turns text into a Double, first as a plain Java number and then by the rules of the given
 * locale; null input and text that cannot be parsed both give null.
 */
package com.epages.search;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.Locale;

public final class StringToDoubleConverter {

	public Double getDouble(String number, Locale locale) {
		if (number == null) {
			return null;
		}

		try {
			return Double.valueOf(number);
		} catch (NumberFormatException e) {
			// This fallback handles locale-specific text: "1,5" with a German locale gives 1.5.
			// The number format parses a leading number and ignores the rest, so "12abc" gives 12.
			return parseTo(number, locale);
		}
	}

	private Double parseTo(String number, Locale locale) {
		try {
			return DecimalFormat.getNumberInstance(locale).parse(number).doubleValue();
		} catch (ParseException e) {
			return null;
		}
	}

}
