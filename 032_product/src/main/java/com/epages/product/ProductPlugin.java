/*
 * Guice module for the RestApi feature: registers the variations, product, category and start-page
 * JAX-RS resources and wires their services and link builders. The EPagesj-qualified services that
 * CategoryResource, ProductResource and StartPageResource inject are bound to decorators that call
 * another implementation and then add links. Link appenders and category link builders are
 * collected into multibound sets that those decorators iterate.
 */
package com.epages.product;

import com.epages.plugin.AbstractPlugin;
import com.epages.plugin.EPagesj;
import com.epages.plugin.Feature;
import com.epages.service.api.CategoryService;
import com.epages.service.api.ProductService;
import com.epages.service.api.StartPageService;
import com.epages.service.api.VariationService;
import com.epages.service.api.VariationSummaryService;
import com.google.inject.multibindings.Multibinder;
import com.google.inject.name.Names;

@Feature("RestApi")
public final class ProductPlugin extends AbstractPlugin {

    @Override
    protected void configure() {
        bindToJaxRs(VariationsResource.class);
        bindToJaxRs(ProductResource.class);
        bindToJaxRs(CategoryResource.class);
        bindToJaxRs(StartPageResource.class);

        bind(ProductLinkService.class).to(ProductLinkServiceImpl.class);
        bind(VariationsLinkService.class).to(VariationsLinkServiceImpl.class);
        bind(CustomAttributeLinkService.class).to(CustomAttributeLinkServiceImpl.class);

        bind(VariationService.class).to(VariationServiceImpl.class);

        // The "master" qualifier gets MasterProductLinkServiceImpl, which injects the unqualified
        // ProductLinkService bound above and changes the rel to master.
        bind(ProductLinkService.class).annotatedWith(Names.named("master")).to(MasterProductLinkServiceImpl.class);

        bind(VariationService.class).annotatedWith(EPagesj.class).to(VariationServiceDecorator.class);
        bind(VariationSummaryService.class).annotatedWith(EPagesj.class).to(VariationSummaryServiceDecorator.class);

        bind(ProductService.class).annotatedWith(EPagesj.class).to(ProductServiceDecorator.class);
        // ProductServiceDecorator receives this "ep6" binding as its restDelegate and uses it only
        // for custom attributes.
        bind(ProductService.class).annotatedWith(Names.named("ep6")).to(ProductServiceEP6.class);

        bind(CategoryService.class).annotatedWith(EPagesj.class).to(CategoryServiceDecorator.class);

        bind(StartPageService.class).annotatedWith(EPagesj.class).to(StartPageServiceDecorator.class);

        Multibinder.newSetBinder(binder(), CategoryLinkService.class)
                .addBinding().to(CategoryLinkServiceImpl.class);

        // Repeated newSetBinder calls for one type add to a single shared set, so
        // ProductServiceDecorator and StartPageServiceDecorator each receive all three appenders.
        Multibinder.newSetBinder(binder(), ProductLinkAppenderService.class)
                .addBinding().to(ProductLinkAppenderServiceImpl.class);
        Multibinder.newSetBinder(binder(), ProductLinkAppenderService.class)
                .addBinding().to(VariationsLinkAppenderServiceImpl.class);
        Multibinder.newSetBinder(binder(), ProductLinkAppenderService.class)
                .addBinding().to(CustomAttributeLinkAppenderServiceImpl.class);
    }
}
