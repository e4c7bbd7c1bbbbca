/*
 * Guice plugin that wires up the search feature. It binds the configuration, query converter,
 * suggester and range rounder as singletons, loads the default search configuration and registers
 * the suggest REST resource. It installs two private cache modules, one for search and one for
 * suggest query fields; each exposes only its annotated cache and keeps its own builder binding
 * private.
 */
package com.epages.search;

import com.epages.commons.builder.ResourceBuilder;
import com.epages.commons.cache.Cache;
import com.epages.commons.cache.LookupStatic;
import com.epages.plugin.AbstractPlugin;
import com.epages.plugin.Feature;
import com.epages.search.api.Suggester;
import com.google.inject.PrivateModule;
import com.google.inject.Scopes;
import com.google.inject.TypeLiteral;

import java.lang.annotation.Annotation;

@Feature("Search")
public final class SearchPlugin extends AbstractPlugin {

	protected void configure() {
		bind(SearchConfig.class).to(SearchConfigImpl.class).in(Scopes.SINGLETON);
		bind(UserInputToSolrQueryConverter.class).to(UserInputToEdismaxQueryConverter.class).in(Scopes.SINGLETON);
		bind(Suggester.class).to(SuggesterMultiGroupImpl.class).in(Scopes.SINGLETON);
		
		// The subclass supplies the builder that fills this cache with search query fields; the
		// module below does the same for suggest fields.
		install(new CacheModule(Search.class) {

			@Override
			void bindResourceBuilder() {
				bind(new TypeLiteral<ResourceBuilder<String, QueryFields>>() {})
						.to(SearchConfigImpl.SearchQueryFieldsBuilder.class)
						.in(Scopes.SINGLETON);
			}

		});

		install(new CacheModule(Suggest.class) {

			@Override
			void bindResourceBuilder() {
				bind(new TypeLiteral<ResourceBuilder<String, QueryFields>>() {})
						.to(SearchConfigImpl.SuggestQueryFieldsBuilder.class)
						.in(Scopes.SINGLETON);
			}

		});
		
		bind(RangeRounder.class).to(DoubleRangeRounder.class).in(Scopes.SINGLETON);
		bindToDefaultConfig("conf/search.conf");
		bindToJaxRs(SuggestResource.class);
	}

	/**
	 * Being a PrivateModule lets both instances bind the same unannotated ResourceBuilder key
	 * without a duplicate-binding conflict. Only the cache, marked with the given annotation, is
	 * exposed to the rest of the injector.
	 */
	static abstract class CacheModule extends PrivateModule {

		private final Class<? extends Annotation> annotation;

		CacheModule(Class<? extends Annotation> annotation) {
			this.annotation = annotation;
		}

		protected void configure() {
			bind(new TypeLiteral<Cache<String, QueryFields>>() {})
					.annotatedWith(annotation)
					.to(new TypeLiteral<LookupStatic<String, QueryFields>>() {})
					.in(Scopes.SINGLETON);
			expose(new TypeLiteral<Cache<String, QueryFields>>() {})
					.annotatedWith(annotation);
			// Subclasses bind the builder here, inside this private module, so the binding stays
			// local to it.
			bindResourceBuilder();
		}

		abstract void bindResourceBuilder();
	}
}
