/*
 * Looks up the numeric object id for a GUID in a store database with a one-column query on the
 * object table. create must run first to choose the data source, and the instance keeps that
 * choice for later calls.
 */
package com.epages.metadata;

import com.epages.commons.guid.GUID;
import com.epages.dao.JdbcTemplateFactory;

import javax.inject.Inject;

import org.springframework.jdbc.core.JdbcTemplate;

public final class MetadataDaoJdbcTemplate implements MetadataDao {

    private static final String SQL_OBJECT_ID = "SELECT objectid FROM object WHERE guid = ?";

    private final JdbcTemplateFactory jdbcTemplateFactory;
    private JdbcTemplate jdbcTemplate;

    @Inject
    public MetadataDaoJdbcTemplate(JdbcTemplateFactory jdbcTemplateFactory) {
        this.jdbcTemplateFactory = jdbcTemplateFactory;
    }

    @Override
    public MetadataDao create(String dsName) {
        this.jdbcTemplate = jdbcTemplateFactory.create(dsName);
        return this;
    }

    @Override
    public int getObjectId(GUID guid) {
        // The GUID is bound as its string value; if more than one row matches, queryForObject
        // fails as well.
        return jdbcTemplate.queryForObject(SQL_OBJECT_ID, Integer.class, guid.getValue());
    }
}
