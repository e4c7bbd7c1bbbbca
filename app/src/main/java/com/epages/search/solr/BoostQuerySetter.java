/*
 * Interface that adds a shop-specific boost function to a Solr query.
 */
package com.epages.search.solr;

import com.epages.commons.guid.GUID;

import org.apache.solr.client.solrj.SolrQuery;

public interface BoostQuerySetter {

    SolrQuery setBoostFunctionQuery(SolrQuery solrQuery, GUID shopGUID);
}
