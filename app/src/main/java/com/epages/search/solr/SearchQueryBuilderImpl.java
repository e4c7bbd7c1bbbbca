/*
 * Builds the Solr query for a product search from a SearchRequest. A base query from the
 * SolrQueryFactory is filled in with query fields, user text, paging, spellcheck and sort. It is
 * then passed in turn through the filter utility, the facet setter chosen for the request and the
 * boost setter. Each of these returns the query, and the result is reassigned, so a step may
 * return a different instance.
 */
package com.epages.search.solr;

import com.epages.commons.guid.GUID;
import com.epages.product.attribute.entry.CustomSearchFilterAttribute;
import com.epages.product.category.CategoryInfoMap;
import com.epages.search.SearchConfig;
import com.epages.search.UserInputToSolrQueryConverter;
import com.epages.search.api.SearchRequest;
import com.epages.search.solr.facets.setter.QuerySetterFactory;

import java.util.Collection;

import javax.inject.Inject;

import org.apache.commons.lang.StringUtils;
import org.apache.solr.client.solrj.SolrQuery;

final class SearchQueryBuilderImpl implements SearchQueryBuilder {

    private final SearchConfig config;
    private final SolrQueryFactory queryFactory;
    private final FilterQueryUtility filterUtil;
    private final QuerySetterFactory facetQuerySetter;
    private final UserInputToSolrQueryConverter queryConverter;
    /**
     * The default returns the query unchanged, so build works with no boost at all when nothing is
     * injected through setBoostFunction.
     */
    private BoostQuerySetter boostfunctionQuerySetter = new BoostQuerySetter() {

        @Override
        public SolrQuery setBoostFunctionQuery(SolrQuery query, GUID shopGUID) {
            return query;
        }
    };

    @Inject
    public SearchQueryBuilderImpl(SearchConfig config, SolrQueryFactory queryFactory, FilterQueryUtility filterUtil,
        QuerySetterFactory facetQuerySetter, UserInputToSolrQueryConverter queryConverter) {
        this.config = config;
        this.queryFactory = queryFactory;
        this.filterUtil = filterUtil;
        this.facetQuerySetter = facetQuerySetter;
        this.queryConverter = queryConverter;
    }

    /**
     * With optional = true, Guice calls this setter only when a BoostQuerySetter binding exists;
     * otherwise the no-op default above stays.
     */
    @com.google.inject.Inject(optional = true)
    public void setBoostFunction(BoostQuerySetter boostfunctionQuerySetter) {
        this.boostfunctionQuerySetter = boostfunctionQuerySetter;
    }

    @Override
    public SolrQuery build(SearchRequest request, Collection<CustomSearchFilterAttribute> attributes,
        CategoryInfoMap categoryPathMapper) {

        // The factory's query already carries the base parameters and filter queries, so later
        // steps add to it rather than start afresh.
        SolrQuery query = queryFactory.createSolrQuery(request.getIndex());

        // The language's search fields are joined with spaces into a single qf value, for example
        // fields A and B become "A B".
        query.set("qf", new String[]{StringUtils.join(config.getSearchQueryFields(request.getLanguage()), " ")});
        query.setQuery(queryConverter.convertToSolr(request.getQuery()));
        query.setRows(request.getResultsPerPage());
        query.setStart(request.getStart());
        // Spellcheck is on only if the request asks for suggestions and the config allows the
        // fallback query; if either is false, no suggestions are computed.
        query.set("spellcheck", request.isSuggestSpelling() && config.useFallbackQuery());
        query.set("spellcheck.dictionary", new String[]{request.getLanguage()});
        query = request.getSortBy().setQuerySortField(query, request);

        query = filterUtil.setFilters(query, request);
        // The facet setter is picked per request, so different requests can get different facet
        // parameters for the same attributes and category map.
        query = facetQuerySetter.get(request).setFacetQueryValues(query, request, attributes, categoryPathMapper);
        query = boostfunctionQuerySetter.setBoostFunctionQuery(query, request.getIndex().getResourceGUID());

        return query;

    }

}
