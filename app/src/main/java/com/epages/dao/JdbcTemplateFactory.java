package com.epages.dao;

import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Provides Spring {@link JdbcTemplate} for a given data source id (an EP6 store name).
 */
public interface JdbcTemplateFactory {

    JdbcTemplate create(String dsName);

}
