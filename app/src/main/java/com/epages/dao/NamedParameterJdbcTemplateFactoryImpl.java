/*
 * Builds named-parameter templates by asking the injected JDBC template factory for a plain
 * template on the named data source and wrapping it, so data source lookup stays in that one
 * factory.
 */
package com.epages.dao;

import javax.inject.Inject;

import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;

/**
 * Provides Spring {@link NamedParameterJdbcTemplate} for a given data source id.
 */
final class NamedParameterJdbcTemplateFactoryImpl implements NamedParameterJdbcTemplateFactory {

    private final JdbcTemplateFactory jdbcTemplateFactory;

    @Inject
    public NamedParameterJdbcTemplateFactoryImpl(final JdbcTemplateFactory jdbcTemplateFactory) {
        this.jdbcTemplateFactory = jdbcTemplateFactory;
    }

    @Override
    public NamedParameterJdbcTemplate create(final String dsName) {
        // Each call creates a fresh pair of templates.
        return new NamedParameterJdbcTemplate(this.jdbcTemplateFactory.create(dsName));
    }

}
