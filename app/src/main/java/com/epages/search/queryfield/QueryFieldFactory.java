/*
 * Static entry point for query fields. String boosts are parsed with Float.parseFloat, missing
 * boosts default to 1.0, and the wildcard flag picks the wildcarded or the plain implementation.
 */
package com.epages.search.queryfield;

public final class QueryFieldFactory
{
	/**
	 * Throwing here means even reflective construction fails.
	 */
	private QueryFieldFactory()
	{
		throw new AssertionError("No " + QueryFieldFactory.class.getName() + " instances for you!");
	}

	private static final float LUCENE_DEFAULT_QUERY_BOOST_VALUE = 1.0f;

	/**
	 * Only the second array element is read, as the boost; the name comes from fieldName. For
	 * example {"title","2.5"} gives 2.5, a one-element array gives 1.0, and extra elements are
	 * ignored.
	 */
	public static QueryField createQueryField(String fieldName, String[] nameAndBoost, boolean supportsWildcard)
	{
		float boost = nameAndBoost.length > 1 ? Float.parseFloat(nameAndBoost[1]) : LUCENE_DEFAULT_QUERY_BOOST_VALUE;
		return createQueryField(fieldName, boost, supportsWildcard);
	}

	public static QueryField createQueryField(String fieldName)
	{
		return createQueryField(fieldName, LUCENE_DEFAULT_QUERY_BOOST_VALUE, false);
	}

	public static QueryField createQueryField(String fieldName, String boost)
	{
		// Text that is not a number throws NumberFormatException; null throws
		// NullPointerException.
		float boostPrimitive = Float.parseFloat(boost);
		return createQueryField(fieldName, boostPrimitive, false);
	}

	public static QueryField createWildCardedQueryField(String fieldName)
	{
		return createQueryField(fieldName, LUCENE_DEFAULT_QUERY_BOOST_VALUE, true);
	}

	public static QueryField createWildCardedQueryField(String fieldName, String boost)
	{
		// Parsing follows the same rules as the plain overload; only the resulting type differs.
		float boostPrimitive = Float.parseFloat(boost);
		return createQueryField(fieldName, boostPrimitive, true);
	}

	private static QueryField createQueryField(String fieldName, float boost, boolean supportsWildcard)
	{
		return supportsWildcard ? new WildcardedQueryField(fieldName, boost) : new BaseQueryField(fieldName, boost);
	}

}
