/*
 * Contract for reading a numeric range for a field from a Solr query response.
 */
package com.epages.search.internal.facets;

import com.epages.search.internal.DoubleRange;

import org.apache.solr.client.solrj.response.QueryResponse;

public interface RangeBuilder
{
    public DoubleRange get( QueryResponse response, String fieldName );
}
