package com.epages.search.api;

/**
 * Normalizes user input for a query: null becomes "", runs of whitespace become one space, and the
 * result is cut to at most maxChars characters.
 */
public final class QueryPreProcessor {

    private final int maxChars;

    public QueryPreProcessor(int maxChars) {
        this.maxChars = maxChars;
    }

    public String preProcessQuery(String query) {
        if (query == null) {
            return "";
        }
        final String normalized = query.trim().replaceAll("\\s+", " ");
        return normalized.length() > maxChars ? normalized.substring(0, maxChars).trim() : normalized;
    }
}
