/*
 * Wires the index module's Guice bindings. The REST resource and services are singletons, the task
 * providers and optimizer executor are built eagerly, and a factory is generated for buffered
 * product-document output streams next to the product-to-Solr-document converter. Document
 * appenders are grouped into three named sets (defaultProductOnly, allVariations,
 * mainProductOnly), so a consumer injects one group as a Set<DocumentAppender>. The
 * category-position appender enters allVariations only through a provider that consults
 * IndexConfiguration, whose binding comes from the installed IndexConfigModule.
 */
package com.epages.index;

import com.epages.commons.plugin.Plugin;
import com.epages.index.config.IndexConfigModule;
import com.epages.index.domain.solrj.doc.AliasesAppender;
import com.epages.index.domain.solrj.doc.AttributeAppender;
import com.epages.index.domain.solrj.doc.CategoryAppender;
import com.epages.index.domain.solrj.doc.CommonAppender;
import com.epages.index.domain.solrj.doc.DocumentAppender;
import com.epages.index.domain.solrj.doc.DocumentValueAppender;
import com.epages.index.domain.solrj.doc.LocalisedCustomAttributeAppender;
import com.epages.index.domain.solrj.doc.LocalisedMultiSelectAttributeAppender;
import com.epages.index.domain.solrj.doc.LocalizedAttributeAppender;
import com.epages.index.domain.solrj.doc.MainProductAppender;
import com.epages.index.domain.solrj.doc.ManufacturerAppender;
import com.epages.index.domain.solrj.doc.ManufacturerSKUAppender;
import com.epages.index.domain.solrj.doc.MultiValuedAppender;
import com.epages.index.domain.solrj.doc.NamesAppender;
import com.epages.index.domain.solrj.doc.PriceAppender;
import com.epages.index.domain.solrj.doc.ProductCategoryPositionAppender;
import com.epages.index.domain.solrj.doc.ProductCategoryPositionAppenderProvider;
import com.epages.index.domain.solrj.doc.ProductSolrInputDocumentConverter;
import com.epages.index.domain.solrj.doc.SingleValuedAppender;
import com.epages.index.domain.solrj.doc.UPCEANAppender;
import com.epages.index.rs.IndexResource;
import com.epages.index.service.IndexService;
import com.epages.index.service.IndexTaskService;
import com.epages.index.service.ProductAddService;
import com.epages.index.service.ProductAddServiceImpl;
import com.epages.index.service.internal.AddProductsToIndexTaskProvider;
import com.epages.index.service.internal.CreateShopIndicesTaskProvider;
import com.epages.index.service.internal.DeleteIndexTaskProvider;
import com.epages.index.service.internal.DeleteProductsFromIndexTaskProvider;
import com.epages.index.service.internal.IndexServiceSingleCore;
import com.epages.index.service.internal.IndexTaskServiceImpl;
import com.epages.index.service.internal.task.CoreOptimizerExecutor;
import com.epages.product.IProduct;
import com.epages.solrclient.document.DocumentBufferedOutputStream;
import com.epages.solrclient.document.DocumentBufferedOutputStreamFactory;
import com.epages.solrclient.document.DocumentBufferedOutputStreamImpl;
import com.epages.solrclient.document.SolrInputDocumentConverter;
import com.google.inject.AbstractModule;
import com.google.inject.Scopes;
import com.google.inject.TypeLiteral;
import com.google.inject.assistedinject.FactoryModuleBuilder;
import com.google.inject.multibindings.Multibinder;
import com.google.inject.name.Names;

public class IndexPlugin extends AbstractModule implements Plugin {

    @Override
    protected void configure() {
    	// Singleton scope gives every injection point the same resource instance instead of a new
    	// one per lookup.
    	bind(IndexResource.class).in(Scopes.SINGLETON);

    	// Dependents ask for the service interfaces; each implementation is created once and
    	// shared through singleton scope.
    	bind(IndexService.class).to(IndexServiceSingleCore.class).in(Scopes.SINGLETON);
    	bind(ProductAddService.class).to(ProductAddServiceImpl.class).in(Scopes.SINGLETON);
    	bind(IndexTaskService.class).to(IndexTaskServiceImpl.class).in(Scopes.SINGLETON);

    	// Eager singletons are instantiated when the injector is created, not on first use, so
    	// their constructors run at startup even if nothing injects them.
    	bind(CreateShopIndicesTaskProvider.class).asEagerSingleton();
    	bind(AddProductsToIndexTaskProvider.class).asEagerSingleton();
    	bind(DeleteProductsFromIndexTaskProvider.class).asEagerSingleton();
    	bind(DeleteIndexTaskProvider.class).asEagerSingleton();

    	bind(CoreOptimizerExecutor.class).asEagerSingleton();  // we need a single executor instance

    	// Assisted injection generates the factory implementation, whose methods build
    	// DocumentBufferedOutputStreamImpl instances from caller-supplied and injected arguments.
    	// The anonymous TypeLiteral subclasses keep the IProduct type argument that a class
    	// literal would lose to erasure.
    	install(new FactoryModuleBuilder()
    				.implement(new TypeLiteral<DocumentBufferedOutputStream<IProduct>>(){},
    						   new TypeLiteral<DocumentBufferedOutputStreamImpl<IProduct>>(){})
    				.build(new TypeLiteral<DocumentBufferedOutputStreamFactory<IProduct>>(){}));

    	// A TypeLiteral is needed because the key SolrInputDocumentConverter<IProduct> cannot be
    	// written as a class literal.
    	bind(new TypeLiteral<SolrInputDocumentConverter<IProduct>>(){})
    		.to(ProductSolrInputDocumentConverter.class)
    		.in(Scopes.SINGLETON);

    	// Each Names.named qualifier keys a separate set, and bindings added under the same
    	// qualifier from any module merge into that one set.
    	Multibinder<DocumentAppender> productOnlyAppenders =
    			Multibinder.newSetBinder(binder(), DocumentAppender.class, Names.named("defaultProductOnly"));
    	productOnlyAppenders.addBinding().to(CategoryAppender.class);
    	productOnlyAppenders.addBinding().to(PriceAppender.class);
    	productOnlyAppenders.addBinding().to(NamesAppender.class);
    	productOnlyAppenders.addBinding().to(CommonAppender.class);

    	// Injecting @Named("allVariations") Set<DocumentAppender> yields nine elements: the eight
    	// classes below plus whatever the position provider returns.
    	Multibinder<DocumentAppender> appenders =
    			Multibinder.newSetBinder(binder(), DocumentAppender.class, Names.named("allVariations"));
    	appenders.addBinding().to(LocalizedAttributeAppender.class);
    	appenders.addBinding().to(LocalisedMultiSelectAttributeAppender.class);
    	appenders.addBinding().to(LocalisedCustomAttributeAppender.class);
    	appenders.addBinding().to(AttributeAppender.class);
    	appenders.addBinding().to(ManufacturerAppender.class);
    	appenders.addBinding().to(ManufacturerSKUAppender.class);
    	appenders.addBinding().to(UPCEANAppender.class);
    	appenders.addBinding().to(AliasesAppender.class);
    	// The provider is a singleton, so the sorting flag is read once, when it is constructed,
    	// and a later change to the setting does not alter its choice within this injector.
    	bind(ProductCategoryPositionAppenderProvider.class).in(Scopes.SINGLETON);
    	// The real position appender is exposed under the "position" qualifier only so the
    	// provider can receive it; it is not added to a set directly here.
    	bind(DocumentAppender.class)
    		.annotatedWith(Names.named("position"))
    		.to(ProductCategoryPositionAppender.class).in(Scopes.SINGLETON);
    	// When sorting by position is disabled the provider yields a no-op appender, so the set
    	// keeps nine elements but writes no position fields.
    	appenders.addBinding().toProvider(ProductCategoryPositionAppenderProvider.class);

    	Multibinder<DocumentAppender> mainProductOnlyAppenders =
    			Multibinder.newSetBinder(binder(), DocumentAppender.class, Names.named("mainProductOnly"));
    	mainProductOnlyAppenders.addBinding().to(MainProductAppender.class);
    	
    	// Both value appenders share one interface and are told apart by the "multi" and "single"
    	// qualifiers; an unqualified DocumentValueAppender has no binding here.
    	bind(DocumentValueAppender.class).annotatedWith(Names.named("multi")).to(MultiValuedAppender.class).in(Scopes.SINGLETON);
    	bind(DocumentValueAppender.class).annotatedWith(Names.named("single")).to(SingleValuedAppender.class).in(Scopes.SINGLETON);
    	// Supplies the IndexConfiguration binding that ProductCategoryPositionAppenderProvider
    	// needs.
    	install(new IndexConfigModule());
    }

}
