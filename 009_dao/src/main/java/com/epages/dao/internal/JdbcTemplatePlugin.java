/*
 * Guice module wiring two assisted-inject factories: JdbcTemplateFactory yields
 * JdbcTemplateWithDS, and DAOFactory<Synchronizer> yields ReplicationTokenSynchronizer, whose
 * constructor takes a JdbcTemplateFactory, so the second factory relies on the first binding.
 */
package com.epages.dao.internal;

import com.epages.commons.Synchronizer;
import com.epages.commons.plugin.Plugin;
import com.epages.dao.DAOFactory;
import com.epages.dao.JdbcTemplateFactory;
import com.epages.dao.ReplicationTokenSynchronizer;
import com.google.inject.AbstractModule;
import com.google.inject.TypeLiteral;
import com.google.inject.assistedinject.FactoryModuleBuilder;

import org.springframework.jdbc.core.JdbcTemplate;

public class JdbcTemplatePlugin extends AbstractModule implements Plugin {

    @Override
    protected void configure() {
        install(new FactoryModuleBuilder().implement(JdbcTemplate.class, JdbcTemplateWithDS.class).build(
                JdbcTemplateFactory.class));

        // The anonymous TypeLiteral subclass keeps the generic type argument so Guice can build
        // the parameterized factory.
        install(new FactoryModuleBuilder().implement(Synchronizer.class, ReplicationTokenSynchronizer.class).build(
                new TypeLiteral<DAOFactory<Synchronizer>>() {
                }));
    }

}
