/*
 * Builds the Solr query for product suggestions. It starts from the factory's base query, converts
 * the user's text into Solr syntax and chooses the query fields by language. It also enables
 * category and manufacturer facets, which give counts for groups of matching products.
 */
package com.epages.search.internal;

import com.epages.index.entities.solrj.doc.SolrFieldNames;
import com.epages.search.api.SearchRequest;
import com.epages.search.internal.queryfield.QueryField;

import java.util.Collection;
import java.util.LinkedList;

import javax.inject.Inject;

import org.apache.commons.lang.StringUtils;
import org.apache.solr.client.solrj.SolrQuery;

final class SuggestSolrQueryBuilder implements SuggestQueryBuilder {

    /**
     * Boost passed to the config when the typed query is a single character, to get the suggest
     * fields registered at that boost.
     */
    private static final float MIN_BOOST = 1F;
    private final SearchConfig config;
    private final SolrQueryFactory queryFactory;
    private final UserInputToSolrQueryConverter queryConverter;

    @Inject
    public SuggestSolrQueryBuilder(final SearchConfig config, final SolrQueryFactory queryFactory, final UserInputToSolrQueryConverter queryConverter) {
        this.config = config;
        this.queryFactory = queryFactory;
        this.queryConverter = queryConverter;
    }

    @Override
    public SolrQuery build(final SearchRequest request) {
        SolrQuery solrQuery = queryFactory.createSolrQuery(request.getIndex());

        solrQuery.setQuery(queryConverter.convertToSolr(request.getQuery()));
        // The qf parameter lists the searched fields separated by spaces, in the text form each
        // QueryField renders to.
        solrQuery.set("qf", StringUtils.join(buildQueryFields(request.getLanguage(), request.getQuery()), " "));
        solrQuery.setFacet(true);
        solrQuery.setFacetLimit(10);
        // Facet values with zero matching documents are left out, so at most ten non-empty values
        // per field are returned.
        solrQuery.set("facet.zeros", false);
        solrQuery.addFacetField(SolrFieldNames.CATEGORY_ID.get());
        solrQuery.addFacetField(SolrFieldNames.MANUFACTURER.get());

        return solrQuery;
    }

    private Collection<QueryField> buildQueryFields(final String language, final String query) {
        Collection<QueryField> fields = new LinkedList<>();
        // A one-character query, such as "a", first tries the field set the config returns for
        // MIN_BOOST.
        if (query.length() == 1) {
            fields = this.config.getSuggestQueryFields(language, MIN_BOOST);
        }
        // When no field came back for the single character, or the query is longer, the language's
        // full suggest field set is used.
        if (fields.isEmpty()) {
            fields.addAll(this.config.getSuggestQueryFields(language));
        }
        return fields;
    }

}
