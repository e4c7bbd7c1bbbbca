package com.epages.product;

import com.epages.commons.convert.Converter;
import com.epages.plugin.AbstractPlugin;
import com.epages.plugin.Feature;
import com.epages.product.slideshow.SlideshowPlugin;
import com.epages.product.watched.WatchedProductsPlugin;
import com.epages.ws.rs.Link;
import com.google.inject.TypeLiteral;

import java.util.List;

@Feature("RestApi")
public final class ProductPlugin extends AbstractPlugin {

    @Override
    protected void configure() {
        // Registers the four product resources with JAX-RS.
        bindToJaxRs(VariationsResource.class);
        bindToJaxRs(ProductResource.class);
        bindToJaxRs(CategoryResource.class);
        bindToJaxRs(StartPageResource.class);

        bind(LinkService.class).to(ProductLinkServiceImpl.class);
        bind(VariationService.class).to(VariationServiceImpl.class);
        bind(ProductReadService.class).to(ProductReadServiceEP6.class);
        bind(ProductWriteService.class).to(ProductWriteServiceEP6.class);
        // CategoryResource receives this implementation through its constructor.
        bind(CategoryService.class).to(CategoryServiceEP6Rest.class);

        // TypeLiteral keeps the type arguments, so this binding stays distinct from the
        // Converter<Link, Link> that LinksConverter itself injects.
        bind(new TypeLiteral<Converter<List<Link>, List<Link>>>() {}).to(LinksConverter.class);

        // Slideshow and watched-product bindings are installed with this plugin.
        install(new SlideshowPlugin());
        install(new WatchedProductsPlugin());
    }
}
