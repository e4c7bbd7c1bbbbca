package com.epages.task.api;

/**
 * States of a task; stored by name.
 */
public enum TaskStatus {
    Unscheduled, Pending, Delayed, Rejected, Completed, Error, Interrupted, Cancelled, Cancelling, Recovering
}
