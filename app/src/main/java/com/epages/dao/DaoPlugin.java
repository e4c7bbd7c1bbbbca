/*
 * Binds each DAO interface to the implementation that serves it: both JDBC template factories and
 * the replication-token synchronizer.
 */
package com.epages.dao;

import com.epages.commons.Synchronizer;
import com.epages.plugin.AbstractPlugin;

public class DaoPlugin extends AbstractPlugin {

    @Override
    protected void configure() {
        bind(JdbcTemplateFactory.class).to(JdbcTemplateFactoryImpl.class);
        bind(NamedParameterJdbcTemplateFactory.class).to(NamedParameterJdbcTemplateFactoryImpl.class);
        bind(Synchronizer.class).to(ReplicationTokenSynchronizer.class);
    }

}
