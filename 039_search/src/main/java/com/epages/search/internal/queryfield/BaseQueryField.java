/*
 * Query field holding a name and a boost with an empty wildcard suffix; its text form is the name
 * plus ^boost unless the boost is the default 1.0.
 */
package com.epages.search.internal.queryfield;

final class BaseQueryField implements QueryField {

    private final String fieldName;
    private final float boost;

    private static final Float DEFAULT_BOOST = 1.0f;

    public BaseQueryField(String fieldName ) {
        this(fieldName, DEFAULT_BOOST) ;
    }

    public BaseQueryField(String fieldName, float boost ) {
        this.fieldName = fieldName;
        this.boost = boost ;
    }

    @Override
    public float getBoost() {
        return boost;
    }

    @Override
    public String getFieldName() {
        return fieldName;
    }

    @Override
    public String getWildcard() {
        return "";
    }

    @Override
    public String toString() {
        // boost is boxed to compare with the Float constant, so a boost of 1.0f prints as "title"
        // and 2.5f prints as "title^2.5".
        return getFieldName() + (DEFAULT_BOOST.equals(boost) ? "" : "^" + getBoost());
    }
}
