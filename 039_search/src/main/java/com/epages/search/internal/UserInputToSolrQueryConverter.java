/*
 * Two-way conversion between the text a user typed and the query string sent to Solr.
 */
package com.epages.search.internal;

public interface UserInputToSolrQueryConverter {

    String convertToSolr(String userQuery);

    String convertToUserInput(String solrQuery);
}
