package com.epages.product.reader;

import com.epages.dao.ProductReaderPreparedStatementSetter;
import com.epages.metadata.JdbcCursorItemReader4EPJ;
import com.epages.product.Product;

import org.springframework.batch.item.ExecutionContext;

/**
 * Reads rows ordered by main product id and adds those of the product at hand, keeping the first
 * row of a later product for the next call. Rows of products the cursor skipped are dropped.
 */
abstract class PeekingReader<E> {

    private final AttributeValidator validator;
    private final JdbcCursorItemReader4EPJ<E> reader;
    private E peeked;

    PeekingReader(AttributeValidator validator, JdbcCursorItemReader4EPJ<E> reader) {
        this.validator = validator;
        this.reader = reader;
    }

    abstract int getMainProductId(E item);

    public abstract void addToProduct(Product product, E item);

    public void setReader(String dsName, ProductReaderPreparedStatementSetter pstSetter) {
        reader.setReader(dsName, pstSetter);
    }

    public boolean addAll(Product product) throws Exception {
        while (true) {
            if (peeked == null) {
                peeked = reader.read();
                if (peeked == null) {
                    return false;
                }
            }
            int mainProductId = getMainProductId(peeked);
            if (mainProductId > product.getObjectId()) {
                return true;
            }
            if (validator.isValid(product, mainProductId)) {
                addToProduct(product, peeked);
            }
            peeked = null;
        }
    }

    public void open() {
        open(null);
    }

    public void open(ExecutionContext executionContext) {
        reader.open(executionContext);
    }

    public void close() {
        reader.close();
    }

    public void update(ExecutionContext executionContext) {
        reader.update(executionContext);
    }
}
