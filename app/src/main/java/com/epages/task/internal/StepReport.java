/*
 * Records the outcome of one step. Failure is marked solely by a non-null FailureCause, so the
 * one-argument constructor gives a completed step, and the two-argument one gives a failed step
 * unless its cause is null.
 */
package com.epages.task.internal;

/**
 * The outcome of one step: completed, or failed with its cause.
 */
public class StepReport {

    private TaskStep step;
    private FailureCause failureCause;

    public StepReport() {
    }

    public StepReport(TaskStep step) {
        this.step = step;
    }

    public StepReport(TaskStep step, FailureCause failureCause) {
        this.step = step;
        this.failureCause = failureCause;
    }

    public TaskStep getStep() {
        return step;
    }

    public void setStep(TaskStep step) {
        this.step = step;
    }

    public FailureCause getFailureCause() {
        return failureCause;
    }

    public void setFailureCause(FailureCause failureCause) {
        this.failureCause = failureCause;
    }

    public boolean isFailed() {
        return failureCause != null;
    }
}
