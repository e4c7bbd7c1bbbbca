/*
 * Query field that reports "*" as its wildcard and hands name, boost and text form to a plain
 * field. Its toString therefore shows no wildcard.
 */
package com.epages.search.queryfield;

final class WildcardedQueryField implements QueryField
{
       /**
        * BaseQueryField is final, so its behavior is reused by holding an instance rather than by
        * extending it.
        */
       private final BaseQueryField delegate;

       public WildcardedQueryField(String fieldName, float boost)
       {
               delegate = new BaseQueryField(fieldName, boost);
       }

       @Override
       public String getWildcard()
       {
               return "*";
       }

       @Override
       public float getBoost()
       {
               return delegate.getBoost();
       }

       @Override
       public String getFieldName()
       {
               return delegate.getFieldName();
       }

       @Override
       public String toString()
       {
               return delegate.toString();
       }
}
