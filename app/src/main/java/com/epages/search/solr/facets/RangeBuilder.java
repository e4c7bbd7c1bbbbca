/*
 * Contract for deriving a numeric range for one field from a Solr response.
 */
package com.epages.search.solr.facets;

import com.epages.search.api.model.DoubleRange;

import org.apache.solr.client.solrj.response.QueryResponse;

public interface RangeBuilder {

    DoubleRange get(QueryResponse response, String field);
}
