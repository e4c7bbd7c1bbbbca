package com.epages.dao;

import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;

/**
 * Provides Spring {@link NamedParameterJdbcTemplate} for a given data source id.
 */
public interface NamedParameterJdbcTemplateFactory {

    /**
     * The name is the same data source id that JdbcTemplateFactory accepts.
     */
    NamedParameterJdbcTemplate create(String dsName);

}
