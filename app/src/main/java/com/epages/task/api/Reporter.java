package com.epages.task.api;

import com.epages.task.internal.StepReport;

/**
 * Collects the step reports of a running task.
 */
public interface Reporter {

    /**
     * Stores the reports collected so far.
     */
    void report();

    void add(StepReport stepReport);

    int getCompleted();

    /**
     * Throws when the failed steps have reached the maximum.
     */
    void throwIfMaxErrors();

    int getFailures();
}
