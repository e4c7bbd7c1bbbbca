/*
 * Builds the Solr query used for search suggestions.
 */
package com.epages.search.solr;

import com.epages.search.api.SearchRequest;

import org.apache.solr.client.solrj.SolrQuery;

interface SuggestQueryBuilder {

    SolrQuery build(SearchRequest request);

}
