/*
 * Holds step reports in list order and works out the counts from them on every call instead of
 * storing totals. JAXB writes the list as step elements and skips the derived counts.
 */
package com.epages.task.internal;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlTransient;

/**
 * The step reports of a task in the order of the steps.
 */
public class StepReports {

    /**
     * Failed steps at which throwIfMaxErrors stops a task.
     */
    static final int MAX_ERRORS = 10;

    /**
     * The setter replaces the list wholesale; a null list makes every count throw
     * NullPointerException.
     */
    private List<StepReport> steps = new ArrayList<>();

    public void add(StepReport report) {
        steps.add(report);
    }

    @XmlElement(name = "step")
    public List<StepReport> getSteps() {
        return steps;
    }

    public void setSteps(List<StepReport> steps) {
        this.steps = steps;
    }

    @XmlTransient
    public int getCompleted() {
        // 12 reports of which 3 failed give 9 completed.
        return steps.size() - getFailures();
    }

    @XmlTransient
    public int getFailures() {
        int failures = 0;
        for (StepReport step : steps) {
            if (step.isFailed()) {
                failures++;
            }
        }
        return failures;
    }

    public void throwIfMaxErrors() {
        // The tenth failed step aborts, while nine failures pass.
        if (getFailures() >= MAX_ERRORS) {
            // The failures are counted again for the message, walking the list a second time.
            throw new IllegalStateException(String.format("Aborting after %d failed steps.", getFailures()));
        }
    }

    @Override
    public String toString() {
        return String.format("StepReports [completed=%d, failures=%d]", getCompleted(), getFailures());
    }
}
