package com.epages.metadata;

import com.epages.dao.ProductReaderPreparedStatementSetter;

import org.springframework.batch.item.ItemStreamReader;

/**
 * A reader over the rows of a store database, for one shop or one of its products.
 */
public interface EPJItemStreamReader<T> extends ItemStreamReader<T> {

    void setReader(String dsName, ProductReaderPreparedStatementSetter pstSetter);
}
