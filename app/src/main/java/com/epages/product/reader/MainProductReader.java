/*
 * Assembles complete products for a batch step: one reader yields the products, and for each
 * product every attribute reader and then the category reader add their data to it. The
 * constructor points all readers at the same data source name and statement setter, and it hands
 * the shop's category map to the category reader. open, update and close pass on to the product
 * reader, the remaining attribute readers and the category reader, in that order.
 */
package com.epages.product.reader;

import com.epages.dao.ProductReaderPreparedStatementSetter;
import com.epages.metadata.EPJItemStreamReader;
import com.epages.product.Product;
import com.epages.product.category.CategoryInfoMap;
import com.epages.product.category.ShopCategoryReader;
import com.google.inject.assistedinject.Assisted;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.annotation.Nonnull;
import javax.inject.Inject;

import org.springframework.batch.item.ExecutionContext;
import org.springframework.batch.item.ItemStreamReader;
import org.springframework.dao.DataRetrievalFailureException;

public class MainProductReader implements ItemStreamReader<Product> {

    private final EPJItemStreamReader<Product> productReader;
    /**
     * Copied from the injected set into a list this reader owns, so exhausted readers can be
     * removed from it during reading.
     */
    private final List<AttributeReader<?, ?>> readers = new ArrayList<>();
    /**
     * Kept apart from the attribute readers because it needs the shop category map; the plugin
     * does not put it into the injected set.
     */
    private final CategoryProductMapAttributeReader categoryProductMapAttributeReader;
    private final CategoryInfoMap shopCategoryMap;

    @Inject
    public MainProductReader(
            EPJItemStreamReader<Product> productReader,
            ShopCategoryReader shopCategoryReader,
            CategoryProductMapAttributeReader categoryProductMapAttributeReader,
            Set<AttributeReader<?, ?>> readers,
            @Assisted String dsName,
            @Assisted ProductReaderPreparedStatementSetter pstSetter
    ) {
        this.productReader = productReader;
        this.productReader.setReader(dsName, pstSetter);
        // The category map is built once here and handed to the category reader before any product
        // is read.
        this.shopCategoryMap = shopCategoryReader.getCategoryPathMapper(dsName, pstSetter);
        this.categoryProductMapAttributeReader = categoryProductMapAttributeReader;
        this.categoryProductMapAttributeReader.setCategoryMap(shopCategoryMap);
        this.categoryProductMapAttributeReader.setReader(dsName, pstSetter);
        for (AttributeReader<?, ?> reader : readers) {
            this.readers.add(reader);
            reader.setReader(dsName, pstSetter);
        }
    }

    @Override
    public Product read() {
        try {
            Product product = productReader.read();
            if (product != null) {
                for (Iterator<AttributeReader<?, ?>> iterator = this.readers.iterator(); iterator.hasNext(); ) {
                    AttributeReader<?, ?> reader = iterator.next();
                    // A false result drops the reader, so it is skipped for all later products and
                    // is no longer reached by update or close.
                    if (!reader.addAll(product)) {
                        reader.close();
                        iterator.remove();
                    }
                }

                // Runs after all attribute readers and is never removed, whatever addAll returns.
                categoryProductMapAttributeReader.addAll(product);
            }
            // Null means the product reader is exhausted, and no attribute reader is called in
            // that case.
            return product;
        } catch (Exception e) {
            // Runtime exceptions pass through unchanged; checked ones are wrapped in a
            // DataRetrievalFailureException.
            if (RuntimeException.class.isAssignableFrom(e.getClass())) {
                throw RuntimeException.class.cast(e);
            } else {
                throw new DataRetrievalFailureException("db error", e);
            }
        }
    }

    @Override
    public void open(ExecutionContext executionContext) {
        this.productReader.open(executionContext);
        for (AttributeReader<?, ?> attributeReader : this.readers) {
            attributeReader.open(executionContext);
        }
        // Unlike the other readers, the category reader is opened without the execution context.
        categoryProductMapAttributeReader.open();
    }

    @Override
    public void close() {
        this.productReader.close();
        for (AttributeReader<?, ?> attributeReader : this.readers) {
            attributeReader.close();
        }
        categoryProductMapAttributeReader.close();
    }

    @Override
    public void update(ExecutionContext executionContext) {
        this.productReader.update(executionContext);
        for (AttributeReader<?, ?> attributeReader : this.readers) {
            attributeReader.update(executionContext);
        }
        categoryProductMapAttributeReader.update(executionContext);
    }

    /**
     * Get the shop category map.
     * @return shopCategoryMap
     */
    public @Nonnull CategoryInfoMap getShopCategoryMap() {
        return shopCategoryMap;
    }

}
