/*
 * Runs a product search against a Solr index and turns the result into a SearchResponse. search
 * builds a first response and then hands it, together with this searcher, to a fallback strategy.
 * getResponse prepares the inputs the query builder needs, which are category info and custom
 * filter attributes, each fetched only when the facet mode calls for it. It then builds and runs
 * the Solr query and retries once without filters if Solr reports an undefined field. A fresh
 * response builder is taken from the provider for each call, because the builder keeps per-request
 * state while this searcher is bound as a singleton.
 */
package com.epages.search.internal;

import com.epages.index.entities.CoreLookup;
import com.epages.index.entities.Index;
import com.epages.product.attribute.AttributeService;
import com.epages.product.attribute.entry.CustomSearchFilterAttribute;
import com.epages.product.category.CategoryInfoMap;
import com.epages.product.category.CategoryInfoMapImpl;
import com.epages.product.category.CategoryService;
import com.epages.search.api.SearchRequest;
import com.epages.search.api.SearchResponse;
import com.epages.search.api.Searcher;
import com.epages.search.internal.fallback.FallbackSearchStrategy;
import com.epages.solrclient.SolrClient;

import java.util.Collections;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Provider;

import org.apache.solr.client.solrj.SolrQuery;
import org.apache.solr.client.solrj.response.QueryResponse;
import org.apache.solr.common.SolrException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stateless apart from its injected collaborators, so one instance serves all requests.
 */
final class ProductSearcherImpl implements Searcher {

    private final static Logger log = LoggerFactory.getLogger(ProductSearcherImpl.class);
    /**
     * Shared empty map used when facets are off, so the category service is not called.
     */
    private final static CategoryInfoMap EMPTY_CATEGORY_MAP = new CategoryInfoMapImpl();

    private final SolrClient solrj;
    private final Provider<ProductSearchResponseBuilder> responseBuilderProvider;
    private final SearchQueryBuilder queryBuilder;
    private final CoreLookup coreLookup;
    private final CategoryService categoryService;
    private final AttributeService attributeService;

    @Inject
    public ProductSearcherImpl(SearchQueryBuilder queryBuilder,
                            CoreLookup lookup,
                            SolrClient solrj,
                            Provider<ProductSearchResponseBuilder> responseBuilderProvider,
                            AttributeService attributeService,
                            CategoryService categoryService) {
        this.solrj = solrj;
        this.responseBuilderProvider = responseBuilderProvider;
        this.queryBuilder = queryBuilder;
        this.coreLookup = lookup;
        this.categoryService = categoryService;
        this.attributeService = attributeService;
    }


    @Override
    public SearchResponse search(SearchRequest request, FallbackSearchStrategy fallback) {
        SearchResponse response = getResponse(request);
        return fallback.execute(this,request, response);
    }


    /**
     * Builds the Solr query and runs it once against the core found for the request's index. The
     * response builder then gets the same request, categories and attributes that shaped the
     * query.
     */
    private SearchResponse getResponse(SearchRequest request) {

        log.debug("product search:\n{}", request);

        Index index = request.getIndex();
        FacetMode facetMode = request.getFacetMode();

        // Category info is loaded for every facet mode except NO_FACETS.
        CategoryInfoMap categoriesInfo = getCategoryMap(index, facetMode);
        // Custom filter attributes are loaded only for ALL_FACETS, in the request's language; any
        // other mode uses an empty set.
        Set<CustomSearchFilterAttribute> attributes = getAttributes(request, facetMode);

        SolrQuery solrQuery = queryBuilder.build(request, attributes, categoriesInfo);

        QueryResponse solrResponse = null;
        try {
            solrResponse = solrj.query(coreLookup.get(request.getIndex()), solrQuery);
        } catch (SolrException e) {
            // if a filter is in a parameter set, but the corresponding field does not exist in solr,
            // a Parse Error will be produced if the query is executed.
            // this is the case e.g. for product types, that do not
            // Specify an attribute that is Filter-Attribute in one product, but not in another product type
            // Therefore, we catch this SolrException, and execute the query again without any filter
            if (e.getMessage() != null && e.getMessage().startsWith("undefined field")) {
                log.warn("{}, will query again without filters", e.getMessage());
                request.setFilters(Collections.emptyMap());
                request.setRangeFilters(Collections.emptyMap());
                SolrQuery solrFallBackQuery = queryBuilder.build(request, attributes, categoriesInfo);
                solrResponse = solrj.query(coreLookup.get(request.getIndex()), solrFallBackQuery);
            } else {
                throw e;
            }
        }

        // The debug map is checked for null because Solr includes it only when debugging was
        // requested in the query.
        if (log.isDebugEnabled() && solrResponse.getDebugMap() != null) {
            log.debug("query: {}", solrResponse.getDebugMap().get("querystring"));
            log.debug("parsed query: {}", solrResponse.getDebugMap().get("parsedquery_toString"));
        }

        // A new builder per call keeps concurrent searches from sharing the builder's mutable
        // fields.
        return responseBuilderProvider.get().withRequest(request)
                .withCategories(categoriesInfo)
                .withResponse(solrResponse)
                .withCustomAttributes(attributes)
                .build();
    }

    /**
     * Example: NO_FACETS returns the empty shared map, while CUSTOM and ALL return the index's
     * categories from the category service.
     */
    private CategoryInfoMap getCategoryMap(Index index, FacetMode facetMode) {
        return FacetMode.NO_FACETS.equals(facetMode) ? EMPTY_CATEGORY_MAP
                : categoryService.get(index);
    }

    private Set<CustomSearchFilterAttribute> getAttributes(SearchRequest request, FacetMode facetMode) {
        return FacetMode.ALL_FACETS.equals(facetMode) ? attributeService.get(request.getIndex()).getAttributes(request.getLanguage())
                : Collections.<CustomSearchFilterAttribute>emptySet();
    }
}
