/*
 * Assembles the SolrQuery for a product search. It creates the query for the request's index, then
 * sets query fields, the converted user query, paging and spell checking. Sorting, filters and
 * facets are added in that order by collaborators. The request is mutated first by the tax area
 * mapping, so every later step reads the mapped price area.
 */
package com.epages.search.internal;

import com.epages.product.attribute.entry.CustomSearchFilterAttribute;
import com.epages.product.category.CategoryInfoMap;
import com.epages.search.api.SearchRequest;
import com.epages.search.internal.facets.QuerySetter;

import java.util.Collection;

import javax.inject.Inject;

import org.apache.commons.lang.StringUtils;
import org.apache.solr.client.solrj.SolrQuery;

public class SearchQueryBuilderImpl implements SearchQueryBuilder {

    private final SearchConfig config;
    private final SolrQueryFactory queryFactory;
    private FilterQueryUtility filterUtility;
    private QuerySetter facetQuerySetter;
    private final UserInputToSolrQueryConverter queryConverter;
    private final TaxAreaCompatibilityMappingService taxCompatibilityService;

    @Inject
    public SearchQueryBuilderImpl(SearchConfig config,
            SolrQueryFactory queryFactory,
            FilterQueryUtility filterUtility,
            QuerySetter facetQuerySetter,
            UserInputToSolrQueryConverter queryConverter,
            TaxAreaCompatibilityMappingService taxCompatibilityService) {
        this.config = config;
        this.queryFactory = queryFactory;
        this.filterUtility = filterUtility;
        this.facetQuerySetter = facetQuerySetter;
        this.queryConverter = queryConverter;
        this.taxCompatibilityService = taxCompatibilityService;
    }

    @Override
    public SolrQuery build(SearchRequest request, Collection<CustomSearchFilterAttribute> attributes, CategoryInfoMap categoryPathMapper) {

        // Runs before anything else reads the request, and changes the request in place. This
        // means a second build on the same request, as in the undefined-field retry, maps it
        // again.
        taxCompatibilityService.mapPriceAreaId(request);

        SolrQuery query = queryFactory.createSolrQuery(request.getIndex());

        // StringUtils.join uses each QueryField's toString, so the edismax qf value is built from
        // that representation.
        query.set("qf", new String[]{StringUtils.join(config.getSearchQueryFields(request.getLanguage()), " ")});

        query.setQuery(queryConverter.convertToSolr(request.getQuery()));
        // results/page
        query.setRows(request.getResultsPerPage());

        // current page/offset
        query.setStart(request.getStart());

        // set spell checking
        query.set("spellcheck", request.isSuggestSpelling() && config.useFallbackQuery());
        // Uses the language code as the spellcheck dictionary name.
        query.set("spellcheck.dictionary", new String[]{request.getLanguage()});

        // The sort and filter steps return the query they worked on, so the local variable is
        // reassigned, whereas the facet setter below works on the query in place.
        query = request.getSortBy().setQuerySortField(query, request);

        query = filterUtility.setFilters(query, request);


        facetQuerySetter.setFacetQueries(query, request, attributes, categoryPathMapper);

        return query;
    }



}
