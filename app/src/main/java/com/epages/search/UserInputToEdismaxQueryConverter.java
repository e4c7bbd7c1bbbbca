/*
 * Converts between user search text and an edismax query by turning every term into a prefix
 * match, and can strip those wildcards off again.
 */
package com.epages.search;

import org.apache.commons.lang.StringUtils;

final class UserInputToEdismaxQueryConverter implements UserInputToSolrQueryConverter {
	
	public static final String WILDCARD_QUERY = "*:*";

	@Override
	public String convertToSolr(String userQuery) {
		// For example, "red  shoe " trims to "red  shoe", gains a trailing space, and each run of
		// spaces becomes "* ", giving "red* shoe*". Null or blank input becomes the match-all
		// query "*:*".
		return isValid(userQuery) ? ((userQuery.trim() + " ").replaceAll(" +", "* ")).trim() : WILDCARD_QUERY;
	}

	private boolean isValid(String userQuery) {
		return StringUtils.isNotBlank(userQuery);
	}

	@Override
	public String convertToUserInput(String solrQuery) {
		// Removes every '*', including any the user typed. "red* shoe*" gives "red shoe", while
		// "*:*" and blank input give "".
		return isValid(solrQuery) && !WILDCARD_QUERY.equals(solrQuery) ? solrQuery.replace("*", "").trim() : "";
	}

}
