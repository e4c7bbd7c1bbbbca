/*
 * Wires the background task services into Guice. TaskService, EpjTaskProviderMapper and
 * TaskRepositoryImpl are singletons, Rescheduler and the configuration are unscoped, and
 * TaskResource is registered with JAX-RS. The repository combines Spring Data's Mongo repository
 * with TaskRepositoryImpl's custom queries through RepositoryFactorySupport.
 */
package com.epages.task.internal;

import com.epages.plugin.AbstractPlugin;
import com.epages.task.api.Rescheduler;
import com.epages.task.api.TaskExecutorConfiguration;
import com.epages.task.api.TaskService;
import com.google.inject.Provides;
import com.google.inject.Scopes;

import javax.inject.Singleton;

import org.springframework.data.repository.core.support.RepositoryFactorySupport;

/**
 * Background tasks stored in MongoDB and run on the executor.
 */
public final class TaskPlugin extends AbstractPlugin {

    @Override
    protected void configure() {
        bind(TaskService.class).to(TaskServiceImpl.class).in(Scopes.SINGLETON);
        bind(TaskExecutorConfiguration.class).to(TaskExecutorConfigurationImpl.class);
        // Unscoped, so each task that injects a Rescheduler gets its own reschedule counter.
        bind(Rescheduler.class).to(ReschedulerImpl.class);
        bind(EpjTaskProviderMapper.class).in(Scopes.SINGLETON);
        // eager, so the expiry index on completedAt is created at start
        bind(TaskRepositoryImpl.class).asEagerSingleton();
        bindToJaxRs(TaskResource.class);
        bindToDefaultConfig("conf/task.conf");
    }

    @Provides
    @Singleton
    TaskRepository taskRepository(RepositoryFactorySupport factory, TaskRepositoryImpl custom) {
        return factory.getRepository(TaskRepository.class, custom);
    }
}
