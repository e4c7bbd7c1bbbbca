/*
 * Builds the suggestion query: a base query from the factory with the row count, converted user
 * text and suggestion fields set. Category and manufacturer facets are added unless the request
 * turns facets off. The fields it searches depend on the length of the typed query.
 */
package com.epages.search.solr;

import com.epages.index.entities.SolrFieldNames;
import com.epages.search.SearchConfig;
import com.epages.search.UserInputToSolrQueryConverter;
import com.epages.search.api.FacetMode;
import com.epages.search.api.SearchRequest;
import com.epages.search.queryfield.QueryField;

import java.util.Collection;
import java.util.LinkedList;

import javax.inject.Inject;

import org.apache.commons.lang.StringUtils;
import org.apache.solr.client.solrj.SolrQuery;

final class SuggestSolrQueryBuilder implements SuggestQueryBuilder {
    /**
     * Boost passed to the config when the query is a single character.
     */
    private static final float MIN_BOOST = 1;
    private final SearchConfig config;
    private final SolrQueryFactory queryFactory;
    private final UserInputToSolrQueryConverter queryConverter;

    @Inject
    public SuggestSolrQueryBuilder(SearchConfig config, SolrQueryFactory queryFactory,
        UserInputToSolrQueryConverter queryConverter) {
        this.config = config;
        this.queryFactory = queryFactory;
        this.queryConverter = queryConverter;
    }

    @Override
    public SolrQuery build(SearchRequest request) {

        SolrQuery solrQuery = queryFactory.createSolrQuery(request.getIndex());

        solrQuery.setRows(request.getResultsPerPage());
        solrQuery.setQuery(queryConverter.convertToSolr(request.getQuery()));

        solrQuery.set("qf", StringUtils.join(buildQueryFields(request.getLanguage(), request.getQuery()), " "));

        // Facets are on for every mode except NO_FACETS. Each facet gives at most 10 values, and
        // values with zero hits are left out.
        if (!FacetMode.NO_FACETS.equals(request.getFacetMode())) {
            solrQuery.setFacet(true);
            solrQuery.setFacetLimit(10);
            solrQuery.set("facet.zeros", false);
            solrQuery.addFacetField(SolrFieldNames.CATEGORY_ID.get());
            solrQuery.addFacetField(SolrFieldNames.MANUFACTURER.get());
        }
        return solrQuery;
    }

    /**
     * Picks the fields by query length. For "a" (length 1), it first asks the config for suggest
     * fields at MIN_BOOST, and if that returns none, it falls back to the general suggest fields.
     * For "ab", the list starts empty and is filled with the general fields. The query must not be
     * null, since its length is read.
     */
    private Collection<QueryField> buildQueryFields(String language, String query) {
        Collection<QueryField> fields = new LinkedList<QueryField>();

        if (query.length() == 1) {
            fields = config.getSuggestQueryFields(language, MIN_BOOST);
        }

        if (fields.isEmpty()) {
            fields.addAll(config.getSuggestQueryFields(language));
        }

        return fields;
    }
}
