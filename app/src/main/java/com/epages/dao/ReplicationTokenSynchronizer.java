/*
 * Decides whether a replication token has been reached by counting searchreplicationtoken rows
 * whose id is at least the token. create must be called first with a data source name, because it
 * sets the template that isInSynchro queries, and it returns this same instance.
 */
package com.epages.dao;

import com.epages.commons.Synchronizer;
import com.google.common.base.Strings;

import javax.inject.Inject;

import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Checks whether a replication token has been reached in the search replication token table.
 */
public final class ReplicationTokenSynchronizer implements Synchronizer {

    private static final String SQL_QUERY = "SELECT COUNT(*) FROM searchreplicationtoken s WHERE s.searchreplicationtokenid >= ? LIMIT 1";

    private final JdbcTemplateFactory jdbcTemplateFactory;
    private JdbcTemplate jdbcTemplate;

    @Inject
    public ReplicationTokenSynchronizer(final JdbcTemplateFactory jdbcTemplateFactory) {
        this.jdbcTemplateFactory = jdbcTemplateFactory;
    }

    @Override
    public boolean isInSynchro(final String token) {
        if (Strings.isNullOrEmpty(token)) {
            throw new IllegalArgumentException("ReplicationToken must be an integer value");
        }
        // Non-numeric tokens end here with a NumberFormatException.
        int tokenAsInt = Integer.parseInt(token);
        // Token "0" counts as in sync without touching the database.
        if (tokenAsInt == 0) {
            return true;
        }
        // A count above zero means some row has reached the token; for example, token 7 with a row
        // whose id is 9 returns true.
        return 0 < this.jdbcTemplate.queryForObject(SQL_QUERY, Integer.class, tokenAsInt);
    }

    @Override
    public Synchronizer create(String dsName) {
        this.jdbcTemplate = jdbcTemplateFactory.create(dsName);
        return this;
    }

}
