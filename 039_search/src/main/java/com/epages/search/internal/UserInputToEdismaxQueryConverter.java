/*
 * Converts between raw user text and edismax prefix queries, and back again.
 */
package com.epages.search.internal;

import org.apache.commons.lang.StringUtils;

public class UserInputToEdismaxQueryConverter implements UserInputToSolrQueryConverter {

    public static final String WILDCARD_QUERY = "*:*";

    @Override
    public String convertToSolr(String userQuery) {

        // Each word gets a trailing wildcard: " red  shoe " becomes "red  shoe " after trim plus a
        // space, then "red* shoe* ", then "red* shoe*". Null or blank input becomes the match-all
        // query.
        return isValid(userQuery) ? (userQuery.trim() + " ").replaceAll(" +", "* ").trim() : WILDCARD_QUERY;
    }

    private boolean isValid(String userQuery) {
        return StringUtils.isNotBlank(userQuery);
    }

    @Override
    public String convertToUserInput(String solrQuery) {
        if (!isValid(solrQuery) || WILDCARD_QUERY.equals(solrQuery)) {
            return "";
        }

        // Reverses the wildcards: "red* shoe*" becomes "red shoe". Blank input and the match-all
        // query map to an empty string.
        return solrQuery.replace("*", "").trim();
    }
}
