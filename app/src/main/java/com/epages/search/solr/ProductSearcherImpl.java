/*
 * Runs a product search against Solr and builds the search response from the result. Categories
 * and custom attributes are loaded only when the facet mode needs them. The same values feed both
 * the query builder and the response builder. A Solr error about an undefined field triggers one
 * retry with all filters removed. An optional fallback strategy receives the finished first
 * response.
 */
package com.epages.search.solr;

import com.epages.commons.guid.GUID;
import com.epages.index.entities.Index;
import com.epages.product.attribute.AttributeService;
import com.epages.product.attribute.entry.CustomSearchFilterAttribute;
import com.epages.product.category.CategoryInfoMap;
import com.epages.product.category.CategoryInfoMapImpl;
import com.epages.product.category.CategoryService;
import com.epages.search.api.FacetMode;
import com.epages.search.api.FallbackSearchStrategy;
import com.epages.search.api.SearchRequest;
import com.epages.search.api.Searcher;
import com.epages.search.api.model.SearchResponse;
import com.epages.solrclient.SolrClient;
import com.epages.solrclient.core.CoreLookup;

import java.util.Collections;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Provider;

import org.apache.solr.client.solrj.SolrQuery;
import org.apache.solr.client.solrj.response.QueryResponse;
import org.apache.solr.common.SolrException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

final class ProductSearcherImpl implements Searcher {

    private static final Logger log = LoggerFactory.getLogger(ProductSearcherImpl.class);
    /**
     * Shared, unmodified map used when no facets are requested, which avoids a category lookup.
     */
    private static final CategoryInfoMap EMPTY_CATEGORY_MAP = new CategoryInfoMapImpl();

    private final SolrClient solrj;
    private final Provider<ProductSearchResponseBuilder> responseBuilderProvider;
    private final SearchQueryBuilder queryBuilder;
    private final CoreLookup coreLookup;
    private final AttributeService attributeService;
    private final CategoryService categoryService;

    @Inject
    public ProductSearcherImpl(SearchQueryBuilder queryBuilder, CoreLookup lookup, SolrClient solrj,
                    Provider<ProductSearchResponseBuilder> responseBuilderProvider, AttributeService attributeService,
                    CategoryService categoryService) {
        this.solrj = solrj;
        this.responseBuilderProvider = responseBuilderProvider;
        this.queryBuilder = queryBuilder;
        coreLookup = lookup;
        this.categoryService = categoryService;
        this.attributeService = attributeService;
    }

    @Override
    public SearchResponse search(SearchRequest request) {
        return getResponse(request);
    }

    @Override
    public SearchResponse search(SearchRequest request, FallbackSearchStrategy fallback) {

        // The first response is computed before the strategy runs. The strategy gets this
        // searcher, so it can issue further searches.
        return fallback.execute(this, request, getResponse(request));

    }

    private SearchResponse getResponse(SearchRequest request) {

        log.debug("product search:\n{}", request);

        final Index index = request.getIndex();
        final FacetMode facetMode = request.getFacetMode();
        final CategoryInfoMap categoriesInfo = getCategoryMap(index.getResourceGUID(), facetMode);
        final Set<CustomSearchFilterAttribute> attributes = getAttributes(request, facetMode);

        final SolrQuery solrQuery = queryBuilder.build(request, attributes, categoriesInfo);
        QueryResponse solrResponse = null;
        // on an undefined field, query again without any filters
        try {
            solrResponse = solrj.query(coreLookup.get(), solrQuery);
        } catch (SolrException e) {
            // Only messages starting with "undefined field" are retried. Any other SolrException,
            // or one with a null message, propagates unchanged.
            if (e.getMessage() == null || !e.getMessage().startsWith("undefined field")) {
                throw e;
            }
            log.warn("{}, will query again without filters", e.getMessage());
            // This changes the caller's request object, so the cleared filters also reach the
            // response builder and any fallback strategy.
            request.setFilters(Collections.emptyMap());
            request.setRangeFilters(Collections.emptyMap());
            SolrQuery solrFallBackQuery = queryBuilder.build(request, attributes, categoriesInfo);
            // The retry has no handler, so a second failure propagates.
            solrResponse = solrj.query(coreLookup.get(), solrFallBackQuery);
        }
        // The debug map is present only when the query asked Solr for debug output.
        if (log.isDebugEnabled() && solrResponse.getDebugMap() != null) {
            log.debug("query: {}", solrResponse.getDebugMap().get("querystring"));
            log.debug("parsed query: {}", solrResponse.getDebugMap().get("parsedquery_toString"));
        }
        return responseBuilderProvider.get().withRequest(request).withCategories(categoriesInfo).withResponse(solrResponse)
                        .withCustomAttributes(attributes).build();
    }

    private CategoryInfoMap getCategoryMap(GUID shopGuid, FacetMode facetMode) {
        // In NO_FACETS mode the category service is not called.
        return FacetMode.NO_FACETS.equals(facetMode) ? EMPTY_CATEGORY_MAP : categoryService.get(shopGuid);
    }

    private Set<CustomSearchFilterAttribute> getAttributes(SearchRequest request, FacetMode facetMode) {
        // Attributes are loaded for the request's locale only in ALL_FACETS mode. Every other mode
        // gets an empty set.
        return FacetMode.ALL_FACETS.equals(facetMode) ? attributeService.get(request.getIndex().getResourceGUID())
                        .getAttributes(request.getLocale()) : Collections.<CustomSearchFilterAttribute>emptySet();
    }

}
