/*
 * Guice module that registers the executor's configuration, REST resource and executor as
 * singletons. EPJExecutorImpl gets its own singleton binding, and both the EPJExecutor interface
 * and the LifeCycle named "executor" link to that class, so all three keys resolve to one shared
 * instance.
 */
package com.epages.executor.internal;

import com.epages.commons.plugin.Plugin;
import com.epages.executor.EPJExecutor;
import com.epages.executor.ExecutorConfiguration;
import com.epages.executor.rs.ExecutorResource;
import com.google.inject.AbstractModule;
import com.google.inject.Scopes;
import com.google.inject.name.Names;

import org.eclipse.jetty.util.component.LifeCycle;

public final class ExecutorPlugin extends AbstractModule implements Plugin {

    @Override
    protected void configure() {
        // config
        bind(ExecutorConfiguration.class).to(ExecutorConfigurationImpl.class).in(Scopes.SINGLETON);
        // service
        bind(ExecutorResource.class).in(Scopes.SINGLETON);
        bind(EPJExecutorImpl.class).in(Scopes.SINGLETON);
        bind(EPJExecutor.class).to(EPJExecutorImpl.class).in(Scopes.SINGLETON);
        // The "executor" name qualifier keeps this LifeCycle binding separate from any other
        // LifeCycle bindings in the injector.
        bind(LifeCycle.class).annotatedWith(Names.named("executor")).to(EPJExecutorImpl.class).in(Scopes.SINGLETON);
    }
}
