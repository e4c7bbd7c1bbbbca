/*
 * Widens a numeric range outward to whole-number bounds and returns each bound as text: the
 * minimum is floored and the maximum is ceiled, so fractional limits move away from each other.
 */
package com.epages.search;

import com.epages.search.api.model.DoubleRange;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import javax.inject.Inject;

public final class DoubleRangeRounder implements RangeRounder {

	private final static DoubleToStringConverter converter = new DoubleToStringConverter();
	
	@Inject
	public DoubleRangeRounder() {	
	}

	@Override
	public DoubleRange getRounded(Double min, Double max) {
		// A null bound stays null, which keeps that side of the range open; for example, min 2.7
		// and max 5.2 give "2" and "6".
		String lower = (min != null) ? converter.getString(Math.floor(min)) : null;
		String upper = (max != null) ? converter.getString(Math.ceil(max)) : null;
		return new DoubleRange(lower, upper);
	}
	
	private final static class DoubleToStringConverter {
		public String getString(Double number) {
			// Locale.ENGLISH fixes '.' as the decimal separator whatever the default locale is; a
			// floored or ceiled value has no fraction, so 3.0 prints as "3".
			return new DecimalFormat("#.#", DecimalFormatSymbols.getInstance(Locale.ENGLISH)).format(number);
		}
	}
}
