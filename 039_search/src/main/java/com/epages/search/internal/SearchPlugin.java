/*
 * Guice module that wires the search component. It registers the REST resources, binds the search
 * and suggest services and their helpers, mostly as singletons, and adds a JMeter logging
 * interceptor on the search resource. It adds conf/search.conf to the named "default" set of
 * configurations. It also installs two private cache modules that give the @Search and @Suggest
 * query field caches each their own ResourceBuilder binding.
 */
package com.epages.search.internal;

import com.epages.commons.builder.ResourceBuilder;
import com.epages.commons.cache.Cache;
import com.epages.commons.cache.LookupStatic;
import com.epages.configuration.EPJConfigProvider;
import com.epages.plugin.Plugin;
import com.epages.search.api.SearchResponse;
import com.epages.search.api.Searcher;
import com.epages.search.api.Suggester;
import com.epages.solrclient.document.SolrDocumentToItemConverter;
import com.google.inject.AbstractModule;
import com.google.inject.PrivateModule;
import com.google.inject.Scopes;
import com.google.inject.TypeLiteral;
import com.google.inject.matcher.Matchers;
import com.google.inject.multibindings.Multibinder;
import com.google.inject.name.Names;

import java.lang.annotation.Annotation;

import org.apache.commons.configuration.Configuration;

public final class SearchPlugin extends AbstractModule implements Plugin {

    @Override
    protected void configure() {

        // Intercepts every method of SearchResource and no other class.
        bindInterceptor(Matchers.only(SearchResource.class), Matchers.any(),
                new JMeterLoggingInterceptor());

        // Contributes both resource classes to the set bound under the name "resource".
        final Multibinder<Class<?>> resourceBinder = Multibinder.newSetBinder(binder(),
                new TypeLiteral<Class<?>>() {},
                Names.named("resource"));
        resourceBinder.addBinding().toInstance(SearchResource.class);
        resourceBinder.addBinding().toInstance(SuggestResource.class);

        bind(UserInputToSolrQueryConverter.class).to(UserInputToEdismaxQueryConverter.class).in(Scopes.SINGLETON);
        bind(SpellingCorrectionFactory.class).to(SpellingCorrectionFactoryImpl.class).in(Scopes.SINGLETON);
        bind(TaxAreaCompatibilityMappingService.class).in(Scopes.SINGLETON);

        bind(Searcher.class).to(ProductSearcherImpl.class).in(Scopes.SINGLETON);
        bind(FilterQueryUtility.class).to(FilterQueryUtilityImpl.class).in(Scopes.SINGLETON);

        // The two response builder bindings go through providers with no scope, unlike the
        // singleton services around them, so these builder types are not shared as single
        // instances.
        bind(new TypeLiteral<SearchResponseAbstractBuilder<MultiSuggestResultGroup>>() {}).
            toProvider(MultiSuggestResultGroupBuilderProvider.class);

        bind(new TypeLiteral<SearchResponseAbstractBuilder<SearchResponse>>() {}).
            toProvider(ProductSearchResponseBuilderProvider.class);

        bind(new TypeLiteral<SolrDocumentToItemConverter<ProductResult>>() {}).
            to(SolrDocumentToProductConverter.class).in(Scopes.SINGLETON);

        bind(SearchConfig.class).to(SearchConfigImpl.class).in(Scopes.SINGLETON);
        bind(SearchQueryBuilder.class).to(SearchQueryBuilderImpl.class).in(Scopes.SINGLETON);

        bind(Suggester.class).to(SuggesterImpl.class).in(Scopes.SINGLETON);
        bind(MultiGroupSuggester.class).to(MultiGroupSuggesterImpl.class).in(Scopes.SINGLETON);

        bind(SolrQueryFactory.class).to(VisibleEdismaxQueryFactory.class).in(Scopes.SINGLETON);
        bind(SuggestQueryBuilder.class).to(SuggestSolrQueryBuilder.class).in(Scopes.SINGLETON);

        // Each CacheModule is private, so both can bind the same ResourceBuilder<String,
        // QueryFields> key to a different builder without clashing. Only the annotated cache is
        // exposed.
        install(new CacheModule(Search.class) {
            @Override
            void bindResourceBuilder() {
                bind(
                    new TypeLiteral<ResourceBuilder<String, QueryFields>>() { }).
                    to(SearchConfigImpl.SearchQueryFieldsBuilder.class)
                    .in(Scopes.SINGLETON);
            }
        });
        install(new CacheModule(Suggest.class) {
            @Override
            void bindResourceBuilder() {
                bind(
                    new TypeLiteral<ResourceBuilder<String, QueryFields>>() { }).
                    to(SearchConfigImpl.SuggestQueryFieldsBuilder.class)
                    .in(Scopes.SINGLETON);
            }
        });

        bind(RangeRounder.class).to(DoubleRangeRounder.class).in(Scopes.SINGLETON);

        // Adds this module's configuration file to the set of configurations named "default".
        final Multibinder<Configuration>
            configBinder =
                Multibinder.newSetBinder(binder(), Configuration.class, Names.named("default"));
        configBinder.addBinding().toProvider(ConfigFileProvider.class);
    }


    static class ConfigFileProvider extends EPJConfigProvider {

        @Override
        public Configuration get() {
            // Resolves the configuration from the relative path conf/search.conf.
            return getConfigURI("conf/search.conf");
        }
    }


    /**
     * Binds the annotated cache to a singleton LookupStatic and exposes only that binding.
     * Subclasses add the resource builder binding that stays private to the module.
     */
    static abstract class CacheModule extends PrivateModule {

        private final Class<? extends Annotation> annotation;

        CacheModule(Class<? extends Annotation> annotation) {
            this.annotation = annotation;
        }

        @Override
        protected void configure() {
            bind(
                new TypeLiteral<Cache<String, QueryFields>>() {
                }).annotatedWith(annotation).
                    to(new TypeLiteral<LookupStatic<String, QueryFields>>() {
                }).in(Scopes.SINGLETON);

            expose(new TypeLiteral<Cache<String, QueryFields>>() {
            }).annotatedWith(annotation);
            bindResourceBuilder();
        }

        /**
         * Each anonymous subclass above supplies the builder for its cache's kind of query fields.
         */
        abstract void bindResourceBuilder();

    }
}
