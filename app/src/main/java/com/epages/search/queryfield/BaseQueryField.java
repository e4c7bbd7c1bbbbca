/*
 * Plain query field with a name, a boost and no wildcard. toString renders "field^boost" and
 * leaves out the boost when it equals the default of 1, so "title^2.0" but "title".
 */
package com.epages.search.queryfield;

final class BaseQueryField implements QueryField
{
	private final String fieldName;
	private final float boost;
	private static final Float DEFAULT_BOOST = 1f;

	public BaseQueryField(String fieldName)
	{
		this(fieldName, DEFAULT_BOOST);
	}

	public BaseQueryField(String fieldName, float boost)
	{
		this.fieldName = fieldName;
		this.boost = boost;
	}

	@Override
	public float getBoost()
	{
		return boost;
	}

	@Override
	public String getFieldName()
	{
		return fieldName;
	}

	@Override
	public String getWildcard()
	{
		return "";
	}

	@Override
	public String toString()
	{
		// boost is boxed to Float for equals, so only exactly 1.0f drops the suffix.
		return getFieldName() + (DEFAULT_BOOST.equals(boost) ? "" : "^" + getBoost());
	}
}
