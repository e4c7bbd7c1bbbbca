/*
 * Registers the product, variation, category and start-page resources and a local-date-time
 * parameter converter with JAX-RS. It binds each service interface to its implementation and
 * installs the slideshow and watched-products plugins. Category reads rely on the Converter
 * bindings here, and product links rely on the UriInfo provider.
 */
package com.epages.product;

import com.epages.plugin.AbstractPlugin;
import com.epages.plugin.Feature;
import com.epages.product.slideshow.SlideshowPlugin;
import com.epages.product.watched.WatchedProductsPlugin;
import com.epages.ws.rs.Link;
import com.epages.ws.rs.converter.LocalDateTimeConverterProvider;
import com.google.inject.Provides;
import com.google.inject.TypeLiteral;

import java.util.List;

import javax.ws.rs.core.UriInfo;

import org.glassfish.hk2.api.ServiceLocator;
import org.springframework.core.convert.converter.Converter;

@Feature("RestApi")
public final class ProductPlugin extends AbstractPlugin {

    @Override
    protected void configure() {
        bindToJaxRs(VariationsResource.class);
        bindToJaxRs(ProductResource.class);
        bindToJaxRs(CategoryResource.class);
        bindToJaxRs(StartPageResource.class);
        // the changedAfter query parameter of ProductResource
        bindToJaxRs(LocalDateTimeConverterProvider.class);

        bind(LinkService.class).to(ProductLinkServiceImpl.class);
        bind(VariationService.class).to(VariationServiceImpl.class);
        bind(ProductReadService.class).to(ProductReadServiceEP6.class);
        bind(ProductWriteService.class).to(ProductWriteServiceEP6.class);
        bind(CategoryService.class).to(CategoryServiceEP6Rest.class);

        // TypeLiterals are needed because generic arguments are erased at runtime, so Guice can
        // tell the list and single-link Converter bindings apart only by their full parameterized
        // types.
        bind(new TypeLiteral<Converter<List<Link>, List<Link>>>() {}).to(LinksConverter.class);
        bind(new TypeLiteral<Converter<Link, Link>>() {}).to(LinkConverter.class);

        install(new SlideshowPlugin());
        install(new WatchedProductsPlugin());
    }

    // The request's UriInfo, which the link services build their links on.
    @Provides
    UriInfo uriInfo(ServiceLocator serviceLocator) {
        // The provider method is called each time UriInfo is injected, and it fetches the instance
        // from the HK2 locator that the JAX-RS runtime owns.
        return serviceLocator.getService(UriInfo.class);
    }
}
