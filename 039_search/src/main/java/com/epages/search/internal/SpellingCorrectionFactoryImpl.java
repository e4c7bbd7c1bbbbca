/*
 * Produces a spelling correction from Solr's spellcheck section of a response. When Solr reports a
 * misspelling, its collated query is passed back through the query converter, so the caller
 * receives user-style text rather than Solr syntax.
 */
package com.epages.search.internal;

import com.epages.search.api.SearchRequest;

import javax.inject.Inject;

import org.apache.solr.client.solrj.response.QueryResponse;
import org.apache.solr.client.solrj.response.SpellCheckResponse;

public class SpellingCorrectionFactoryImpl implements SpellingCorrectionFactory {

    private final UserInputToSolrQueryConverter converter;

    @Inject
    public SpellingCorrectionFactoryImpl(final UserInputToSolrQueryConverter converter) {
        this.converter = converter;
    }

    @Override
    public String get(final QueryResponse response, final SearchRequest request) {
        final SpellCheckResponse spellCheckResponse = response.getSpellCheckResponse();
        // A missing spellcheck section means spellcheck was not requested or returned, and it is
        // handled the same as a correctly spelled query.
        if (spellCheckResponse != null && !spellCheckResponse.isCorrectlySpelled()) {
            final String collatedResult = spellCheckResponse.getCollatedResult();
            return converter.convertToUserInput(collatedResult);
        }
        else {
            // Null signals that no correction applies; the request argument is not consulted on
            // either path.
            return null;
        }
    }
}
