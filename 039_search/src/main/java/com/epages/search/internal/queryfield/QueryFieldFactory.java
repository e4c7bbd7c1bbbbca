/*
 * Static factory that picks WildcardedQueryField or BaseQueryField from a wildcard flag and parses
 * boosts from strings, defaulting to 1.0 when none is given.
 */
package com.epages.search.internal.queryfield;

public final class QueryFieldFactory {

    private static final float LUCENE_DEFAULT_QUERY_BOOST_VALUE = 1.0f;

    /**
     * The second element of nameAndBoost, when present, is the boost: ["title","2"] gives 2.0, and
     * a one-element array keeps 1.0. fieldName, not nameAndBoost[0], names the field. A
     * non-numeric boost makes Float.parseFloat throw NumberFormatException.
     */
    public static QueryField createQueryField(String fieldName, String[] nameAndBoost, boolean wildcard) {
        float boost = nameAndBoost.length > 1
            ? Float.parseFloat(nameAndBoost[1])
            : LUCENE_DEFAULT_QUERY_BOOST_VALUE;

        return _createQueryField(fieldName, boost, wildcard);
    }

    public static QueryField createQueryField(String fieldName) {
        return _createQueryField(fieldName, LUCENE_DEFAULT_QUERY_BOOST_VALUE, false);
    }

    public static QueryField createQueryField(String fieldName, String boost) {
        return _createQueryField(fieldName, Float.parseFloat(boost), false);
    }

    public static QueryField createWildCardedQueryField(String fieldName) {
        return _createQueryField(fieldName, LUCENE_DEFAULT_QUERY_BOOST_VALUE, true);
    }

    public static QueryField createWildCardedQueryField(String fieldName, String boost) {
        return _createQueryField(fieldName, Float.parseFloat(boost), true);
    }

    private static QueryField _createQueryField(String fieldName, float boost, boolean wildcard) {
        return wildcard
            ? new WildcardedQueryField(fieldName, boost)
            : new BaseQueryField(fieldName, boost);
    }
}
