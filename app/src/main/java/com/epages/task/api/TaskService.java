package com.epages.task.api;

public interface TaskService {

    /**
     * Stores a task for the EPJ task and hands it to the executor.
     */
    Task submit(EPJTask epjTask);

    /**
     * The stored task, or null.
     */
    Task get(String id);
}
