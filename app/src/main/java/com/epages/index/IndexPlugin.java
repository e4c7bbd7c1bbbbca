/*
 * Wires the index feature into the injector: the REST resource, singleton service bindings, the
 * four task providers and the optimizer executor as eager singletons, the document stream bindings
 * and the appender plugin.
 */
package com.epages.index;

import com.epages.index.appender.AppenderPlugin;
import com.epages.plugin.AbstractPlugin;
import com.epages.plugin.Feature;
import com.epages.product.IProduct;
import com.epages.solrclient.document.DocumentBufferedOutputStream;
import com.epages.solrclient.document.DocumentBufferedOutputStreamImpl;
import com.google.inject.Scopes;
import com.google.inject.TypeLiteral;
import com.google.inject.name.Names;

@Feature("Index")
public final class IndexPlugin extends AbstractPlugin {

    @Override
    protected void configure() {
        bindToJaxRs(IndexResource.class);

        bind(IndexService.class).to(IndexServiceSingleCore.class).in(Scopes.SINGLETON);
        bind(ProductAddService.class).to(ProductAddServiceImpl.class).in(Scopes.SINGLETON);
        bind(ProductDeleteService.class).to(ProductDeleteServiceImpl.class).in(Scopes.SINGLETON);
        bind(IndexTaskService.class).to(IndexTaskServiceImpl.class).in(Scopes.SINGLETON);
        bind(DeleteProductsFromIndex.class).to(DeleteProductsFromIndexImpl.class).in(Scopes.SINGLETON);

        // Eager creation matters because these providers register themselves with the task mapper
        // when they are built. The optimizer executor also schedules itself in its constructor.
        bind(CreateShopIndicesTaskProvider.class).asEagerSingleton();
        bind(AddProductsToIndexTaskProvider.class).asEagerSingleton();
        bind(DeleteProductsFromIndexTaskProvider.class).asEagerSingleton();
        bind(DeleteIndexTaskProvider.class).asEagerSingleton();
        bind(CoreOptimizerExecutor.class).asEagerSingleton();

        // The binding without an annotation gives the plain implementation, while the one named
        // connected comes from a provider.
        bind(new TypeLiteral<DocumentBufferedOutputStream<IProduct>>(){}).to(new TypeLiteral<DocumentBufferedOutputStreamImpl<IProduct>>(){});
        bind(new TypeLiteral<DocumentBufferedOutputStream<IProduct>>(){}).annotatedWith(Names.named("connected")).toProvider(ProductsDocumentBufferedOutputStreamProvider.class);
        bind(PreselectedSet.class).to(PreselectedSetImpl.class);

        install(new AppenderPlugin());
    }

}
