/*
 * Guice module that wires the product readers together. It builds MainProductReaderFactory, which
 * creates a MainProductReader for each data source name and statement setter given at call time.
 * It also binds the typed reader interfaces to their implementations. The multibound set of
 * attribute readers is what MainProductReader receives and runs for every product. The category
 * reader is bound on its own and injected separately.
 */
package com.epages.product.reader;

import com.epages.metadata.EPJItemStreamReader;
import com.epages.plugin.Plugin;
import com.epages.product.Product;
import com.epages.product.attribute.entry.AttributeMapEntry;
import com.epages.product.attribute.entry.CategoryProductMapAttributeEntry;
import com.epages.product.attribute.entry.CustomAttributeMapEntry;
import com.epages.product.attribute.entry.CustomAttributeValue;
import com.epages.product.attribute.entry.FilePath;
import com.epages.product.attribute.entry.PublicFileAttribute;
import com.google.inject.AbstractModule;
import com.google.inject.TypeLiteral;
import com.google.inject.assistedinject.FactoryModuleBuilder;
import com.google.inject.multibindings.Multibinder;
import com.google.inject.name.Names;

import org.springframework.batch.item.ItemStreamReader;

public class ProductReaderPlugin extends AbstractModule implements Plugin {
    @Override
    protected void configure() {
        // The assisted factory fills the @Assisted dsName and pstSetter parameters of
        // MainProductReader from the factory call and injects everything else.
        install(new FactoryModuleBuilder().implement(new TypeLiteral<ItemStreamReader<Product>>() {
        }, MainProductReader.class).build(MainProductReaderFactory.class));
        bind(new TypeLiteral<EPJItemStreamReader<Product>>() {
        }).to(ProductReader.class);
        // Each typed binding lets code ask for a reader by its value and entry types instead of by
        // its class.
        bind(new TypeLiteral<AttributeReader<Product, AttributeMapEntry<Product>>>() {
        }).to(SubProductReader.class);
        bind(new TypeLiteral<AttributeReader<String, AttributeMapEntry<String>>>() {
        }).to(StringAttributeReader.class);
        // Several readers share one generic type, so all but one of them carry a @Named qualifier;
        // Guice rejects two unqualified bindings of the same type.
        bind(new TypeLiteral<AttributeReader<String, AttributeMapEntry<String>>>() {
        }).annotatedWith(Names.named("localized")).to(LocalizedStringAttributeReader.class);
        bind(new TypeLiteral<AttributeReader<FilePath, PublicFileAttribute>>() {
        }).to(ImagePathReader.class);
        bind(new TypeLiteral<AttributeReader<CustomAttributeValue, CustomAttributeMapEntry>>() {
        }).to(PreDefAttributeReader.class);
        bind(new TypeLiteral<AttributeReader<CustomAttributeValue, CustomAttributeMapEntry>>() {
        }).annotatedWith(Names.named("localized")).to(LocalizedPreDefAttributeReader.class);
        bind(new TypeLiteral<AttributeReader<CustomAttributeValue, CustomAttributeMapEntry>>() {
        }).annotatedWith(Names.named("multi")).to(MultiSelectAttributeReader.class);
        bind(new TypeLiteral<AttributeReader<CustomAttributeValue, CustomAttributeMapEntry>>() {
        }).annotatedWith(Names.named("multilocalized")).to(LocalizedMultiSelectAttributeReader.class);
        bind(new TypeLiteral<AttributeReader<CustomAttributeValue, CustomAttributeMapEntry>>() {
        }).annotatedWith(Names.named("boolean")).to(BooleanAttributeReader.class);
        bind(new TypeLiteral<AttributeReader<CustomAttributeValue, CustomAttributeMapEntry>>() {
        }).annotatedWith(Names.named("number")).to(NumberAttributeReader.class);
        bind(new TypeLiteral<AttributeReader<CategoryProductMapAttributeEntry.CategoryAttributeValue, CategoryProductMapAttributeEntry>>() {
        }).to(CategoryProductMapAttributeReader.class);

        // This set of eleven readers is the collection MainProductReader iterates over, so a
        // reader added here runs for every product.
        Multibinder<AttributeReader<?, ?>> attributeBinder = Multibinder
                .newSetBinder(binder(), new TypeLiteral<AttributeReader<?, ?>>() {
                });
        attributeBinder.addBinding().to(SubProductReader.class);
        attributeBinder.addBinding().to(StringAttributeReader.class);
        attributeBinder.addBinding().to(ImagePathReader.class);
        attributeBinder.addBinding().to(PreDefAttributeReader.class);
        attributeBinder.addBinding().to(MultiSelectAttributeReader.class);
        attributeBinder.addBinding().to(LocalizedStringAttributeReader.class);
        attributeBinder.addBinding().to(LocalizedPreDefAttributeReader.class);
        attributeBinder.addBinding().to(LocalizedMultiSelectAttributeReader.class);
        attributeBinder.addBinding().to(BooleanAttributeReader.class);
        attributeBinder.addBinding().to(NumberAttributeReader.class);
        // MoneyAttributeReader is reachable only through the set, because it has no typed binding
        // above.
        attributeBinder.addBinding().to(MoneyAttributeReader.class);
        // Left out of the set so MainProductReader can give it the category map and call it after
        // the others; this untargeted binding lets it be injected by class.
        bind(CategoryProductMapAttributeReader.class);
    }
}
