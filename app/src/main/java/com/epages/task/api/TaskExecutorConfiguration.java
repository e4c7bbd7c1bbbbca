package com.epages.task.api;

public interface TaskExecutorConfiguration {

    /**
     * Seconds a finished task is kept.
     */
    int getMaxLifeInSecs();

    int getMaxNumReschedules();

    int getRescheduleDelayInMillis();
}
