/*
 * Converts user search text into a Solr query string and back.
 */
package com.epages.search;

public interface UserInputToSolrQueryConverter {
	public String convertToSolr(String userQuery);
	public String convertToUserInput(String solrQuery);
}
