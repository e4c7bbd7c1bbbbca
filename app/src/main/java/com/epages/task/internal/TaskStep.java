package com.epages.task.internal;

/**
 * Names one step of a task, e.g. the shop it indexes.
 */
public class TaskStep {

    private String name;

    public TaskStep() {
    }

    public TaskStep(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
