/*
 * Creates the base Solr query for an index, before any search parameters are added.
 */
package com.epages.search.solr;

import com.epages.index.entities.Index;

import org.apache.solr.client.solrj.SolrQuery;

public interface SolrQueryFactory {

    SolrQuery createSolrQuery(Index index);

}
