/*
 * Interface that adds the filter queries of a search request to a Solr query.
 */
package com.epages.search.solr;

import com.epages.search.api.SearchRequest;

import org.apache.solr.client.solrj.SolrQuery;

public interface FilterQueryUtility {

    SolrQuery setFilters(SolrQuery solrQuery, SearchRequest searchRequest);
}
