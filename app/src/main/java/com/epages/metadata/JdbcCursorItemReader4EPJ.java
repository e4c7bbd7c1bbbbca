package com.epages.metadata;

import com.epages.dao.ProductReaderPreparedStatementSetter;
import com.epages.datasource.api.DataSourceLookup;

import org.springframework.batch.item.database.JdbcCursorItemReader;
import org.springframework.jdbc.core.RowMapper;

/**
 * A JDBC cursor over a store database. It keeps no state in the execution context, so it may be
 * opened with none.
 */
public abstract class JdbcCursorItemReader4EPJ<T> extends JdbcCursorItemReader<T> implements EPJItemStreamReader<T> {

    private final DataSourceLookup dataSourceLookup;

    public JdbcCursorItemReader4EPJ(DataSourceLookup dataSourceLookup, RowMapper<T> rowMapper) {
        this.dataSourceLookup = dataSourceLookup;
        setRowMapper(rowMapper);
        setSaveState(false);
    }

    /**
     * Reads with the SQL, whose parameters the setter binds, from the named data source.
     */
    protected void setReader(String dsName, ProductReaderPreparedStatementSetter pstSetter, String sql) {
        setDataSource(dataSourceLookup.get(dsName));
        setPreparedStatementSetter(pstSetter);
        setSql(sql);
    }
}
