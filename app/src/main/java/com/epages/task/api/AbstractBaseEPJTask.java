package com.epages.task.api;

import com.epages.task.internal.StepReport;

/**
 * Base of the tasks: the type is the class name, the task is always in synchro, and step reports go
 * to the reporter.
 */
public abstract class AbstractBaseEPJTask implements EPJTask {

    private Reporter reporter;

    @Override
    public String getType() {
        return getClass().getName();
    }

    @Override
    public boolean isInSynchro() {
        return true;
    }

    @Override
    public void setReporter(Reporter reporter) {
        this.reporter = reporter;
    }

    /**
     * Adds the report and stores the task's reports.
     */
    protected void addReport(StepReport stepReport) {
        reporter.add(stepReport);
        reporter.report();
    }

    protected void throwIfMaxErrors() {
        reporter.throwIfMaxErrors();
    }

    protected int getFailedNumberOfSteps() {
        return reporter.getFailures();
    }
}
