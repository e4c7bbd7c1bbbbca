/*
 * Turns a raw count into a per-day average over the product's age, capped at a 30-day window.
 */
package com.epages.search.popularity;

import org.joda.time.DateTime;
import org.joda.time.Days;

public class PopularityAverage {
	
	private static final double POPULARITY_TIME_PERIOD = 30d;
	
	private PopularityAverage() {}

	public static double calculate(double number, DateTime creationDate) {
		// without a creation date the epoch is used
		if(creationDate == null){
			creationDate = new DateTime(0l);
		}
		int daysDifference = Days.daysBetween(creationDate, new DateTime()).getDays();
		// E.g. 60 sales give 60 on the creation day, 6 at 10 days old, and 60 / 30 = 2 at 45 days
		// old.
		if(daysDifference == 0) {
			return number * 1d;
		}
		else if(daysDifference < POPULARITY_TIME_PERIOD) {
			return number * 1d / daysDifference;
		}
		else {
			return number * 1d / POPULARITY_TIME_PERIOD;
		}
	}
}
