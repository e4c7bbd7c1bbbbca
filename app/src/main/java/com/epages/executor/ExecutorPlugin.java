package com.epages.executor;

import com.epages.commons.io.RefreshListener;
import com.epages.plugin.AbstractPlugin;
import com.google.inject.Scopes;
import com.google.inject.name.Names;

import org.eclipse.jetty.util.component.LifeCycle;

/**
 * Executor provides a thin wrapper around {@link java.util.concurrent.ScheduledExecutorService} to help with the
 * shutdown of tasks on server shutdown.
 * The used thread pool size can get altered when the executor config file changes.
 */
public final class ExecutorPlugin extends AbstractPlugin {

    @Override
    protected void configure() {

        bind(ExecutorConfiguration.class).to(ExecutorConfigurationImpl.class).in(Scopes.SINGLETON);
        bindToJaxRs(ExecutorResource.class);

        // The interface and named LifeCycle bindings below all link to this one singleton, so they
        // share a single pool.
        bind(EPJExecutorImpl.class).in(Scopes.SINGLETON);
        bind(EPJExecutor.class).to(EPJExecutorImpl.class).in(Scopes.SINGLETON);
        bind(EPJRefeshableExecutor.class).to(EPJExecutorImpl.class).in(Scopes.SINGLETON);
        bind(LifeCycle.class).annotatedWith(Names.named("executor"))
            .to(EPJExecutorImpl.class)
            .in(Scopes.SINGLETON);

        bindToDefaultConfig("conf/executor.conf");

        // Eager, because nothing injects this class; its constructor must run at startup to
        // register with the config watcher.
        bind(RefreshListener.class).to(ExecutorReloadableConfiguration.class).asEagerSingleton();

    }

}
