/*
 * Builds a new Spring JdbcTemplate on each call, wrapping the data source that the injected lookup
 * returns for the given name.
 */
package com.epages.dao;

import com.epages.datasource.api.DataSourceLookup;

import javax.inject.Inject;

import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Provides Spring {@link JdbcTemplate} for a given data source id.
 */
final class JdbcTemplateFactoryImpl implements JdbcTemplateFactory {

    private final DataSourceLookup dataSourceLookup;

    @Inject
    public JdbcTemplateFactoryImpl(final DataSourceLookup dataSourceLookup) {
        this.dataSourceLookup = dataSourceLookup;
    }

    @Override
    public JdbcTemplate create(final String dsName) {
        // Nothing is cached, so every call yields a separate template over that data source.
        return new JdbcTemplate(this.dataSourceLookup.get(dsName));
    }

}
