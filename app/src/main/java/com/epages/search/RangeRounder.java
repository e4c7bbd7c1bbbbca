package com.epages.search;

import com.epages.search.api.model.DoubleRange;

/**
 * A null min or max leaves that end of the range open.
 */
public interface RangeRounder {
	
	/**
	 * Returns the rounded range for  a given range. An open range can be
	 * created by passing null for min and/or max.
	 */
	public DoubleRange getRounded(Double min, Double max);

}
