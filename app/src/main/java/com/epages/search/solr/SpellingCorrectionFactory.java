/*
 * Derives a spelling correction text from a Solr response for a search request.
 */
package com.epages.search.solr;

import com.epages.search.api.SearchRequest;

import org.apache.solr.client.solrj.response.QueryResponse;

interface SpellingCorrectionFactory {
    String get(QueryResponse response, SearchRequest request);
}
