/*
 * Answers a suggestion request in one Solr round trip. It loads the category map of the index's
 * resource, builds the suggest query, and runs it on the core that the lookup returns. A fresh
 * result builder is then filled with the request, the response and the categories.
 */
package com.epages.search.solr;

import com.epages.product.category.CategoryInfoMap;
import com.epages.product.category.CategoryService;
import com.epages.search.MultiGroupSuggestResult;
import com.epages.search.MultiGroupSuggester;
import com.epages.search.api.SearchRequest;
import com.epages.solrclient.SolrClient;
import com.epages.solrclient.core.CoreLookup;

import javax.inject.Inject;
import javax.inject.Provider;

import org.apache.solr.client.solrj.SolrQuery;
import org.apache.solr.client.solrj.response.QueryResponse;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

final class MultiGroupSuggesterImpl implements MultiGroupSuggester {

    private static final Logger log = LoggerFactory.getLogger(MultiGroupSuggesterImpl.class);
    private final SolrClient solrj;
    private final SuggestQueryBuilder queryBuilder;
    private final CoreLookup coreLookup;
    private final Provider<MultiGroupSuggestResultBuilder> resultBuilderProvider;
    private final CategoryService categoryService;

    @Inject
    public MultiGroupSuggesterImpl(SuggestQueryBuilder queryBuilder, CoreLookup coreLookup, SolrClient solrj,
                    Provider<MultiGroupSuggestResultBuilder> resultBuilderProvider, CategoryService categoryService) {
        this.queryBuilder = queryBuilder;
        this.coreLookup = coreLookup;
        this.solrj = solrj;
        this.resultBuilderProvider = resultBuilderProvider;
        this.categoryService = categoryService;
    }

    @Override

    public MultiGroupSuggestResult query(SearchRequest request) {

        log.debug("product suggest:\n{}", request);

        // Categories are loaded before the query runs. The builder needs them to turn category ids
        // into display names.
        final CategoryInfoMap pathMapper = categoryService.get(request.getIndex().getResourceGUID());

        final SolrQuery solrQuery = queryBuilder.build(request);
        final QueryResponse response = solrj.query(coreLookup.get(), solrQuery);

        // The provider supplies a new builder for each call, because the builder keeps request
        // state in mutable fields.
        MultiGroupSuggestResultBuilder resultBuilder = resultBuilderProvider.get().withRequest(request).withResponse(response)
                        .withCategories(pathMapper);

        return resultBuilder.build();

    }

}
