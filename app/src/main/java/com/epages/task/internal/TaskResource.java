/*
 * Serves GET tasks/{id}, returning the stored task as JSON or XML and turning an unknown id into
 * NoSuchElementException.
 */
package com.epages.task.internal;

import com.epages.task.api.Task;
import com.epages.task.api.TaskService;

import java.util.NoSuchElementException;

import javax.inject.Inject;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;

/**
 * The state of a submitted task; its self link points here.
 */
@Path("tasks")
public final class TaskResource {

    private final TaskService taskService;

    @Inject
    public TaskResource(TaskService taskService) {
        this.taskService = taskService;
    }

    @GET
    @Path("{id}")
    @Produces({"application/json", "application/xml"})
    public Task get(@PathParam("id") String id) {
        Task task = taskService.get(id);
        // TaskService returns null for an id it does not store; the HTTP status for the exception
        // depends on the registered JAX-RS exception mappers.
        if (task == null) {
            throw new NoSuchElementException("no task " + id);
        }
        return task;
    }
}
