/*
 * Reads the spellcheck part of a Solr response and turns Solr's collated suggestion back into
 * user-input form.
 */
package com.epages.search.solr;

import com.epages.search.UserInputToSolrQueryConverter;
import com.epages.search.api.SearchRequest;

import javax.inject.Inject;

import org.apache.solr.client.solrj.response.QueryResponse;
import org.apache.solr.client.solrj.response.SpellCheckResponse;

public class SpellingCorrectionFactoryImpl implements SpellingCorrectionFactory {
    private final UserInputToSolrQueryConverter converter;

    @Inject
    public SpellingCorrectionFactoryImpl(UserInputToSolrQueryConverter converter) {
        this.converter = converter;
    }

    @Override
    public String get(QueryResponse response, SearchRequest request) {
        SpellCheckResponse spellCheckResponse = response.getSpellCheckResponse();
        if (spellCheckResponse != null) {
            if (!spellCheckResponse.isCorrectlySpelled()) {
                String collatedResult = spellCheckResponse.getCollatedResult();
                return converter.convertToUserInput(collatedResult);
            }
        }
        return null;
    }
}
