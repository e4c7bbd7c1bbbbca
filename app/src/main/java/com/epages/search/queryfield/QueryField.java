package com.epages.search.queryfield;

/**
 * A field to search, with its boost factor and a wildcard string, which is empty or "*" in the
 * implementations here.
 */
public interface QueryField
{
	float getBoost();

	String getFieldName();

	String getWildcard();
}
