/*
 * Guice bindings for the Solr search feature, mapping each search interface in this package to its
 * implementation. Every binding is a singleton, so each implementation is shared by all requests
 * and must not keep per-request state in its fields.
 */
package com.epages.search.solr;

import com.epages.plugin.AbstractPlugin;
import com.epages.plugin.Feature;
import com.epages.search.MultiGroupSuggester;
import com.epages.search.api.Searcher;
import com.epages.search.api.model.ProductResult;
import com.epages.solrclient.document.SolrDocumentToItemConverter;
import com.google.inject.Scopes;
import com.google.inject.TypeLiteral;

@Feature("Search")
public final class SearchSolrPlugin extends AbstractPlugin {

    @Override
    protected void configure() {
        bind(SpellingCorrectionFactory.class).to(SpellingCorrectionFactoryImpl.class).in(Scopes.SINGLETON);
        bind(Searcher.class).to(ProductSearcherImpl.class).in(Scopes.SINGLETON);
        bind(FilterQueryUtility.class).to(FilterQueryUtilityImpl.class).in(Scopes.SINGLETON);
        // A TypeLiteral is needed here because the converter interface is generic, and a plain
        // class literal cannot name SolrDocumentToItemConverter<ProductResult>.
        bind(new TypeLiteral<SolrDocumentToItemConverter<ProductResult>>() {
        }).to(SolrDocumentToProductConverter.class).in(Scopes.SINGLETON);
        bind(SearchQueryBuilder.class).to(SearchQueryBuilderImpl.class).in(Scopes.SINGLETON);
        bind(MultiGroupSuggester.class).to(MultiGroupSuggesterImpl.class).in(Scopes.SINGLETON);
        // This binding gives both query builders a base query with visibility and shop filters.
        bind(SolrQueryFactory.class).to(VisibleEdismaxQueryFactory.class).in(Scopes.SINGLETON);
        bind(SuggestQueryBuilder.class).to(SuggestSolrQueryBuilder.class).in(Scopes.SINGLETON);
    }
}
