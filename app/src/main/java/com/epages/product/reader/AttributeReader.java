package com.epages.product.reader;

import com.epages.dao.ProductReaderPreparedStatementSetter;
import com.epages.product.Product;

import org.springframework.batch.item.ExecutionContext;

/**
 * Reads one kind of attribute of the products of a shop, in the order of the product cursor, and
 * adds each to its product.
 */
public interface AttributeReader<V, E> {

    void setReader(String dsName, ProductReaderPreparedStatementSetter pstSetter);

    /**
     * Adds the product's values; false once nothing is left to read.
     */
    boolean addAll(Product product) throws Exception;

    void open(ExecutionContext executionContext);

    void close();

    void update(ExecutionContext executionContext);
}
