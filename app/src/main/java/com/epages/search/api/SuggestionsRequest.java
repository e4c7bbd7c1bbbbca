/*
 * Defines the request used for search suggestions, which adds the request URI to the base fields,
 * and its builder. The builder preprocesses the query with a 64-character limit as soon as it is
 * constructed, and build copies its settings onto a new request.
 */
package com.epages.search.api;

import com.epages.commons.builder.IBuilder;
import com.epages.index.entities.Index;

import java.net.URI;
import java.util.Locale;

public final class SuggestionsRequest extends SearchRequest {

    private final URI requestUri;
    
    private SuggestionsRequest(Index index, Locale locale, String query, URI requestUri) {
        super(index, locale, query);
        this.requestUri = requestUri;
    }
    
    public URI getRequestUri() {
        return requestUri;
    }

    public static class Builder implements IBuilder<SuggestionsRequest> {

        private static final int QUERY_CHAR_LIMIT = 64;

        /**
         * This is an instance field whose initializer runs before the constructor body, so it is
         * ready when the constructor preprocesses the query.
         */
        private final QueryPreProcessor queryPreProcessor = new QueryPreProcessor(QUERY_CHAR_LIMIT);
        private final Index index;
        private final Locale locale;
        private final String query;
        private URI requestUri;
        private SortBy sortBy = SortBy.RELEVANCE;
        /**
         * Left at 0 unless set, which the request's getter reads as 10.
         */
        private int resultsPerPage;
        /**
         * Stays null unless withFacetMode is called.
         */
        private FacetMode facetMode;
        
        public Builder(Index index, Locale locale, String query) {
            this.index = index;
            this.locale = locale;
            this.query = queryPreProcessor.preProcessQuery(query);
        }
        
        /**
         * The URI is stored as given, and stays null if never set.
         */
        public Builder withRequestUri(URI requestUri) {
            this.requestUri = requestUri;
            return this;
        }
        
        public Builder withResultsPerPage(int resultsPerPage) {
            this.resultsPerPage = resultsPerPage;
            return this;
        }

        public Builder withFacetMode(FacetMode facetMode) {
            this.facetMode = facetMode;
            return this;
        }

        @Override
        public SuggestionsRequest build() {
            // The filter maps are never set on this request, so they stay null.
            SuggestionsRequest request = new SuggestionsRequest(index, locale, query, requestUri);
            // Sorting is always by relevance, and spelling suggestion is always off. The offset is
            // never set, so the getters report offset 0.
            request.setSortBy(sortBy); 
            request.setSuggestSpelling(false);
            request.setResultsPerPage(resultsPerPage);
            request.setFacetMode(facetMode);
            return request;
        }
    }
    
}
