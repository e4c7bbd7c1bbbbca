/*
 * An unchecked exception that carries only a message, so it needs no throws clause.
 */
package com.epages.task.internal;

public class TaskCancelledException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public TaskCancelledException(String message) {
        super(message);
    }
}
