/*
 * Query field that reports the wildcard "*" and passes name, boost and text form to a
 * BaseQueryField, so toString does not show the wildcard.
 */
package com.epages.search.internal.queryfield;

final class WildcardedQueryField implements QueryField {

    private final BaseQueryField delegate;

    public WildcardedQueryField(String fieldName, float boost) {
        this.delegate = new BaseQueryField(fieldName, boost);
    }

    @Override
    public String getWildcard() {
        return "*";
    }

    @Override
    public float getBoost() {
        return delegate.getBoost();
    }

    @Override
    public String getFieldName() {
        return delegate.getFieldName();
    }

    @Override
    public String toString() {
        return delegate.toString();
    }
}
