/*
 * Runs a suggestion query for a request against the Solr core of the request's index and turns the
 * response into a grouped suggestion result. The category map, the Solr query and the core are
 * each derived from the same request, with the map and the core looked up by its index. The
 * response is then combined with the request and the category map by a result builder.
 */
package com.epages.search.internal;

import com.epages.index.entities.CoreLookup;
import com.epages.product.category.CategoryInfoMap;
import com.epages.product.category.CategoryService;
import com.epages.search.api.SearchRequest;
import com.epages.solrclient.SolrClient;
import com.epages.solrclient.core.CoreIdentifier;

import javax.inject.Inject;
import javax.inject.Provider;

import org.apache.solr.client.solrj.SolrQuery;
import org.apache.solr.client.solrj.response.QueryResponse;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MultiGroupSuggesterImpl implements MultiGroupSuggester {

    private static final Logger log = LoggerFactory.getLogger(MultiGroupSuggesterImpl.class);

    private final SolrClient solrj;
    private final SuggestQueryBuilder queryBuilder;
    private final CoreLookup coreLookup;
    private final Provider<SearchResponseAbstractBuilder<MultiSuggestResultGroup>> resultBuilderProvider;
    private final CategoryService categoryService;

    @Inject
    public MultiGroupSuggesterImpl(SuggestQueryBuilder queryBuilder, CoreLookup coreLookup, SolrClient solrj,
            Provider<SearchResponseAbstractBuilder<MultiSuggestResultGroup>> resultBuilderProvider,
            CategoryService categoryService) {

        this.queryBuilder = queryBuilder;
        this.coreLookup = coreLookup;
        this.solrj = solrj;
        this.resultBuilderProvider = resultBuilderProvider;
        this.categoryService = categoryService;
    }

    @Override
    public MultiSuggestResultGroup query(SearchRequest request) {

        log.debug("product suggest:\n{}", request);
        // The category map for the index is passed to the result builder for category data.
        CategoryInfoMap pathMapper = categoryService.get(request.getIndex());

        SolrQuery solrQuery = queryBuilder.build(request);
        
        CoreIdentifier core = coreLookup.get(request.getIndex());
        
        QueryResponse response = solrj.query(core, solrQuery);

        // A builder is taken from the provider on each call and is given this call's request,
        // response and categories before build.
        SearchResponseAbstractBuilder<MultiSuggestResultGroup> resultBuilder = resultBuilderProvider.get()
                .withRequest(request)
                .withResponse(response)
                .withCategories(pathMapper);

        return resultBuilder.build();
    }

}
