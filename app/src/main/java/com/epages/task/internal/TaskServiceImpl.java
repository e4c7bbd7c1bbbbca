/*
 * Builds a Task from an EPJTask, hands it to the executor and returns it, and looks tasks up by id
 * in the repository. On every call, submit asks the providers for a builder and a rescheduler and
 * builds the task with both. It returns the task whether or not the executor accepted it.
 */
package com.epages.task.internal;

import com.epages.executor.EPJExecutor;
import com.epages.task.api.EPJTask;
import com.epages.task.api.Rescheduler;
import com.epages.task.api.Task;
import com.epages.task.api.TaskService;

import java.util.concurrent.RejectedExecutionException;

import javax.inject.Inject;
import javax.inject.Provider;

final class TaskServiceImpl implements TaskService {

    private final Provider<TaskBuilder> builderProvider;
    private final Provider<Rescheduler> reschedulerProvider;
    private final Provider<TaskRepository> repo;
    private final EPJExecutor executor;

    @Inject
    public TaskServiceImpl(Provider<TaskBuilder> builderProvider, Provider<Rescheduler> reschedulerProvider,
            Provider<TaskRepository> repo, EPJExecutor executor) {
        this.builderProvider = builderProvider;
        this.reschedulerProvider = reschedulerProvider;
        this.repo = repo;
        this.executor = executor;
    }

    @Override
    public Task submit(EPJTask epjTask) {
        Task task = builderProvider.get().withEpjTask(epjTask).withRescheduler(reschedulerProvider.get()).build();
        try {
            executor.submit(task);
        } catch (RejectedExecutionException e) {
            task.rejected(e);
        }
        return task;
    }

    @Override
    public Task get(String id) {
        // The repository is taken from its provider on every lookup, and whatever findOne returns
        // for an unknown id is passed through unchanged.
        return repo.get().findOne(id);
    }
}
