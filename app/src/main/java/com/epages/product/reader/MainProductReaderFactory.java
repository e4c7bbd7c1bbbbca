/*
 * Builds the reader that yields a shop's main products for a data source, using the setter that
 * binds the query parameters.
 */
package com.epages.product.reader;

import com.epages.dao.ProductReaderPreparedStatementSetter;
import com.epages.product.Product;

import org.springframework.batch.item.ItemStreamReader;

public interface MainProductReaderFactory {

    ItemStreamReader<Product> create(String dsName, ProductReaderPreparedStatementSetter pstSetter);
}
