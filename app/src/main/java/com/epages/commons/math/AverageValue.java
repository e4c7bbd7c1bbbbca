package com.epages.commons.math;

/**
 * Calculates an average value in a memory efficient way (without storing the whole sample).
 * <br>
 * Values have to be taken in a sample-stream / loop like following:
 * <code>
 * AverageValue avgValue = new AverageValue();
 * for (...) 
 * {
 * 			float nextValue = getNextValue();
 * 			avgValue.addValue( nextValue );
 * }  
 * ... here avgValue.getAverage() can be used
 * </code>
 *
 */
public class AverageValue
{
	private float value = 0;
	/**
	 * Kept as a float so the division below is not integer division. Counts above 2^24 no longer
	 * increase exactly.
	 */
	private float count = 0;
	
	/**
	 * Adds the given value to the average.
	 * @param newValue the value to include in the average
	 */
	public void addValue( final float newValue )
	{
		if ( isFirstValue() )
		{
			this.value = newValue;
		}
		else
		{
			// Running mean, equal to old*n/(n+1) + new/(n+1). Example: with an average of 2 from
			// one value, adding 4 gives (2 + 4/1) * 1/2 = 3.
			this.value = ( this.value + (newValue / count) ) * (count / (count + 1));
		}
		this.count++;
	}

	private boolean isFirstValue()
	{
		return count == 0;
	}
	
	/**
	 * gets the average of the so far added values
	 * @return the average of the so far added values
	 */
	public float getAverage()
	{
		// Returns 0 when no value has been added.
		return this.value;
	}
	
	@Override
	public String toString()
	{
		return String.format( "AverageValue [value=%s, count=%s]", value, count );
	}
}
