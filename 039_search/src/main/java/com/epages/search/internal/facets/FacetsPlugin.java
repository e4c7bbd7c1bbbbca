/*
 * Guice module that wires the facet-building services: the query setter, one factory per facet
 * kind, the category value builders and the custom facet value builders. Bindings marked SINGLETON
 * share one instance per injector with every class that injects them.
 */
package com.epages.search.internal.facets;

import com.epages.plugin.Plugin;
import com.google.inject.AbstractModule;
import com.google.inject.Scopes;
import com.google.inject.TypeLiteral;
import com.google.inject.assistedinject.FactoryModuleBuilder;
import com.google.inject.multibindings.Multibinder;
import com.google.inject.name.Names;

import java.util.Comparator;

public final class FacetsPlugin extends AbstractModule implements Plugin
{

    @Override
    protected void configure()
    {
        bind( QuerySetter.class ).to( QuerySetterImpl.class ).in( Scopes.SINGLETON );
        bind( NoveltyFacetFactory.class ).to( NoveltyFacetFactoryImpl.class ).in( Scopes.SINGLETON );
        bind( ManufacturerFacetFactory.class ).to( ManufacturerFacetFactoryImpl.class ).in( Scopes.SINGLETON );
        bind( RatingFacetFactory.class ).to( RatingFacetFactoryImpl.class ).in( Scopes.SINGLETON );
        bind( PriceFacetFactory.class ).to( PriceFacetFactoryImpl.class ).in( Scopes.SINGLETON );
        bind( CategoryFacetFactory.class ).to( CategoryFacetFactoryImpl.class ).in( Scopes.SINGLETON );
        // Both category builders implement the same interface, so an injection point must pick one
        // with @Named("notMatching") or @Named("matching").
        bind( CategoryValuesBuilder.class ).annotatedWith( Names.named( "notMatching" ) )
            .to( CategoryNotMatchingValuesBuilder.class ).in( Scopes.SINGLETON );
        bind( CategoryValuesBuilder.class ).annotatedWith( Names.named( "matching" ) )
            .to( CategoryMatchingValuesBuilder.class ).in( Scopes.SINGLETON );
        bind( CustomFacetsFactory.class ).to( CustomFacetsFactoryImpl.class ).in( Scopes.SINGLETON );
        bind( CategoryValuesUtil.class ).in( Scopes.SINGLETON );

        // Assisted inject generates FacetValueComparatorFactory. Its factory method returns a new
        // FacetValueAlphabeticalComparator typed as Comparator<FacetValue>, and the call's
        // arguments go to that constructor; ManufacturerFacetFactoryImpl, for example, passes the
        // request locale.
        install( new FactoryModuleBuilder()
            .implement( new TypeLiteral< Comparator< FacetValue> >() {
            }, FacetValueAlphabeticalComparator.class )
            .build( FacetValueComparatorFactory.class ) );

        // Injecting Set<CustomFacetValuesBuilder> yields these three builders. They carry no
        // scope, and the "default" builder below is bound separately and is not part of that set.
        Multibinder< CustomFacetValuesBuilder> customFacetValuesBuilderMultibinder = Multibinder.newSetBinder( binder(), CustomFacetValuesBuilder.class );
        customFacetValuesBuilderMultibinder.addBinding().to( CustomBooleanFacetValuesBuilder.class );
        customFacetValuesBuilderMultibinder.addBinding().to( CustomFloatFacetValuesBuilder.class );
        customFacetValuesBuilderMultibinder.addBinding().to( CustomIntegerFacetValueBuilder.class );

        bind( CustomFacetValuesBuilder.class ).annotatedWith( Names.named( "default" ) ).to( CustomCommonFacetValuesBuilder.class );
    }
}
