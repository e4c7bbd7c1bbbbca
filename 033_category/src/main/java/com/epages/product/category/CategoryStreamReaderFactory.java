/*
 * Creates readers that stream Category items from a named data source, filtered by a shop id
 * setter. Each create call pairs an attribute reader taken from the injected provider with the
 * shared data source lookup, then hands both parameters on to a new CategoryItemStreamReader.
 */
package com.epages.product.category;

import com.epages.dao.ProductReaderPreparedStatementSetter;
import com.epages.datasource.api.DataSourceLookup;
import com.epages.metadata.ItemStreamReaderFactory;

import javax.inject.Inject;
import javax.inject.Provider;

import org.springframework.batch.item.ItemStreamReader;

public class CategoryStreamReaderFactory implements ItemStreamReaderFactory<Category> {

    private Provider<LocalizedCategoryAttributeReader> localizedAttributeReaderProvider;
    private DataSourceLookup dsLookup;

    @Inject
    public CategoryStreamReaderFactory(Provider<LocalizedCategoryAttributeReader> localizedAttributeReaderProvider, DataSourceLookup dsLookup) {
        this.localizedAttributeReaderProvider = localizedAttributeReaderProvider;
        this.dsLookup = dsLookup;
    }

    @Override
    public ItemStreamReader<Category> create(String dsName, ProductReaderPreparedStatementSetter shopIdSetter) {
        // The provider is asked on each call rather than once in the constructor, so how attribute
        // readers are scoped is left to the injector.
        return new CategoryItemStreamReader(localizedAttributeReaderProvider.get(), dsLookup).create(dsName, shopIdSetter);
    }

}
