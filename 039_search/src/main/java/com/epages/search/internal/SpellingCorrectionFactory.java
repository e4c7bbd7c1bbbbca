/*
 * Contract for deriving a user-facing spelling correction from a Solr response and its originating
 * search request.
 */
package com.epages.search.internal;

import com.epages.search.api.SearchRequest;

import org.apache.solr.client.solrj.response.QueryResponse;

interface SpellingCorrectionFactory {
    String get(QueryResponse response, SearchRequest request);
}
