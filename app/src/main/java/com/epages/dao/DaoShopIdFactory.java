package com.epages.dao;

/**
 * Factory to create Data Access Objects
 */
public interface DaoShopIdFactory<T> {

    /**
     * Like DAOFactory, but the created object also receives the given statement setter.
     */
    T create(String dataSourceName, ProductReaderPreparedStatementSetter productReaderPreparedStatementSetter);

}
