/*
 * Guice module that binds the product-to-Solr converter and groups the document appenders into
 * three named sets: "defaultProductOnly", "allVariations" and "mainProductOnly". It also binds the
 * "multi" and "single" value appenders that the appenders inject. Names.named creates
 * com.google.inject.name.Named qualifiers, which are the annotations the appender constructors
 * use, so the injected values match these bindings.
 */
package com.epages.index.appender;

import com.epages.plugin.AbstractPlugin;
import com.epages.product.IProduct;
import com.epages.search.popularity.PopularityAppender;
import com.epages.solrclient.document.SolrInputDocumentConverter;
import com.google.inject.Scopes;
import com.google.inject.TypeLiteral;
import com.google.inject.multibindings.Multibinder;
import com.google.inject.name.Names;

public final class AppenderPlugin extends AbstractPlugin {

    @Override
    protected void configure() {
        // The converter is a singleton, so one instance serves every conversion.
        bind(new TypeLiteral<SolrInputDocumentConverter<IProduct>>() {
        }).to(ProductSolrInputDocumentConverter.class).in(Scopes.SINGLETON);

        // Set of appenders registered under "defaultProductOnly": category, price, names, common
        // fields, manufacturer and category position.
        Multibinder<DocumentAppender> documentAppender = Multibinder
                        .newSetBinder(binder(), DocumentAppender.class, Names.named("defaultProductOnly"));
        documentAppender.addBinding().to(CategoryAppender.class);
        documentAppender.addBinding().to(PriceAppender.class);
        documentAppender.addBinding().to(NamesAppender.class);
        documentAppender.addBinding().to(CommonAppender.class);
        documentAppender.addBinding().to(ManufacturerAppender.class);
        documentAppender.addBinding().to(ProductCategoryPositionAppender.class);

        // Set registered under "allVariations": localized, multi-select and custom attributes,
        // plain attributes, manufacturer SKU, UPC/EAN and aliases.
        Multibinder<DocumentAppender> documentAppenderRemaining = Multibinder
                        .newSetBinder(binder(), DocumentAppender.class, Names.named("allVariations"));
        documentAppenderRemaining.addBinding().to(LocalizedAttributeAppender.class);
        documentAppenderRemaining.addBinding().to(LocalizedMultiSelectAttributeAppender.class);
        documentAppenderRemaining.addBinding().to(LocalizedCustomAttributeAppender.class);
        documentAppenderRemaining.addBinding().to(AttributeAppender.class);
        documentAppenderRemaining.addBinding().to(ManufacturerSKUAppender.class);
        documentAppenderRemaining.addBinding().to(UPCEANAppender.class);
        documentAppenderRemaining.addBinding().to(AliasesAppender.class);

        // Set registered under "mainProductOnly": the main product fields, preselected attributes
        // and popularity, where popularity comes from another package.
        Multibinder<DocumentAppender> documentAppenderLast =
                        Multibinder.newSetBinder(binder(), DocumentAppender.class, Names.named("mainProductOnly"));
        documentAppenderLast.addBinding().to(MainProductAppender.class);
        documentAppenderLast.addBinding().to(PreselectedAttributesAppender.class);
        documentAppenderLast.addBinding().to(PopularityAppender.class);

        // Both value appenders are singletons and shared by every appender that injects them.
        bind(DocumentValueAppender.class).annotatedWith(Names.named("multi")).to(MultiValuedAppender.class)
                        .in(Scopes.SINGLETON);
        bind(DocumentValueAppender.class).annotatedWith(Names.named("single")).to(SingleValuedAppender.class)
                        .in(Scopes.SINGLETON);
    }
}
