/*
 * Guice module for the search facets feature. Each facet factory interface is bound to its
 * implementation as a singleton. Custom facet value builders are gathered into an injectable set,
 * and one fallback builder is bound under a name.
 */
package com.epages.search.solr.facets;

import com.epages.plugin.AbstractPlugin;
import com.epages.plugin.Feature;
import com.epages.search.facets.CategoryValuesUtil;
import com.epages.search.facets.FacetValueComparatorFactory;
import com.epages.search.facets.FacetValueComparatorFactoryImpl;
import com.google.inject.Scopes;
import com.google.inject.multibindings.Multibinder;
import com.google.inject.name.Names;

@Feature("Search")
public final class FacetsPlugin extends AbstractPlugin {

    @Override
    protected void configure() {
        bind(NoveltyFacetFactory.class).to(NoveltyFacetFactoryImpl.class).in(Scopes.SINGLETON);
        bind(ManufacturerFacetFactory.class).to(ManufacturerFacetFactoryImpl.class).in(Scopes.SINGLETON);
        bind(RatingFacetFactory.class).to(RatingFacetFactoryImpl.class).in(Scopes.SINGLETON);
        bind(PriceFacetFactory.class).to(PriceFacetFactoryImpl.class).in(Scopes.SINGLETON);
        bind(CategoryFacetFactory.class).to(CategoryFacetFactoryImpl.class).in(Scopes.SINGLETON);

        // Both bindings share the CategoryValuesBuilder interface and are told apart only by the
        // names "notMatching" and "matching". An injection point must carry the same @Named value,
        // or Guice cannot resolve it.
        bind(CategoryValuesBuilder.class).annotatedWith(Names.named("notMatching")).to(CategoryNotMatchingValuesBuilder.class).in(Scopes.SINGLETON);
        bind(CategoryValuesBuilder.class).annotatedWith(Names.named("matching")).to(CategoryMatchingValuesBuilder.class).in(Scopes.SINGLETON);

        bind(CustomFacetsFactory.class).to(CustomFacetsFactoryImpl.class).in(Scopes.SINGLETON);
        bind(CategoryValuesUtil.class).in(Scopes.SINGLETON);
        // No scope is given, so Guice creates a fresh comparator factory for each injection point.
        bind(FacetValueComparatorFactory.class).to(FacetValueComparatorFactoryImpl.class);

        // The set binder gathers the boolean, float and integer builders into one injectable
        // Set<CustomFacetValuesBuilder>. The common builder is bound separately under the name
        // "default" and so is not a member of that set.
        final Multibinder<CustomFacetValuesBuilder> customFacetValuesBuilderMultibinder = Multibinder.newSetBinder(binder(), CustomFacetValuesBuilder.class);
        customFacetValuesBuilderMultibinder.addBinding().to(CustomBooleanFacetValuesBuilder.class);
        customFacetValuesBuilderMultibinder.addBinding().to(CustomFloatFacetValuesBuilder.class);
        customFacetValuesBuilderMultibinder.addBinding().to(CustomIntegerFacetValueBuilder.class);
        bind(CustomFacetValuesBuilder.class).annotatedWith(Names.named("default")).to(CustomCommonFacetValuesBuilder.class);
    }
}
