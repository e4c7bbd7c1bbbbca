package com.epages.search.popularity;

import com.epages.plugin.AbstractPlugin;
import com.epages.plugin.Feature;
import com.epages.product.reader.AttributeReader;
import com.google.inject.TypeLiteral;
import com.google.inject.multibindings.Multibinder;

/**
 * Adds the popularity readers to the readers of the products to index, after those of the product
 * plugins, so the variations are attached when their popularity is read.
 */
@Feature("Index")
public final class PopularityReaderPlugin extends AbstractPlugin {

    @Override
    protected void configure() {
        Multibinder<AttributeReader<?, ?>> readers = Multibinder.newSetBinder(binder(), new TypeLiteral<AttributeReader<?, ?>>() {
        });
        readers.addBinding().to(ProductPopularityReader.class);
        readers.addBinding().to(SubproductPopularityReader.class);
    }
}
