/*
 * Reports whether a replication token has been reached in the search replication token table,
 * querying through a JdbcTemplate built once, in the constructor, for the named data source.
 */
package com.epages.dao;

import com.epages.commons.Synchronizer;
import com.google.common.base.Strings;
import com.google.inject.assistedinject.Assisted;

import javax.inject.Inject;

import org.springframework.jdbc.core.JdbcTemplate;

public final class ReplicationTokenSynchronizer implements Synchronizer {

    private final static String SQL_QUERY = "SELECT COUNT(*) FROM searchreplicationtoken s WHERE s.searchreplicationtokenid >= ? LIMIT 1";

    private final JdbcTemplate jdbcTemplate;

    @Inject
    public ReplicationTokenSynchronizer(JdbcTemplateFactory jdbcTemplateFactory, @Assisted String jdbcDataSourceBeanName) {
        jdbcTemplate = jdbcTemplateFactory.create(jdbcDataSourceBeanName);
    }

    @Override
    public boolean isInSynchro(final String replicationToken) {
        if (Strings.isNullOrEmpty(replicationToken)) {
            throw new IllegalArgumentException("ReplicationToken must be an integer value");
        }

        final int tokenAsInt = Integer.parseInt(replicationToken);
        // Zero counts as in sync without a query. A non-numeric token makes parseInt throw
        // NumberFormatException.
        if (tokenAsInt == 0) {
            return true;
        }
        // For token 42, this returns true once any row has id 42 or higher, because the count is
        // then above zero.
        return 0 < jdbcTemplate.queryForInt(SQL_QUERY, tokenAsInt);
    }

}
