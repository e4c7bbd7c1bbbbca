package com.epages.commons.shutdown;

import org.eclipse.jetty.util.component.AbstractLifeCycle;
import org.eclipse.jetty.util.component.LifeCycle;

/**
 * works in cooperation with a {@link LifeCycle} providing automatic starting and stopping
 */

public abstract class EPJLifeCycle extends AbstractLifeCycle implements LifeCycle.Listener {

    /**
     * A failure of the observed lifecycle leaves this one in its current state.
     */
    @Override
    public void lifeCycleFailure(LifeCycle event, Throwable cause) {
        // intentionally left empty
    }

    @Override
    public void lifeCycleStarted(LifeCycle event) {
        // intentionally left empty
    }

    /**
     * Starts as soon as the observed lifecycle begins starting, so this is running before that one
     * finishes. Checked exceptions are wrapped because listener methods cannot throw them.
     */
    @Override
    public void lifeCycleStarting(LifeCycle event) {
        try {
            start();
        } catch (Exception e) {
            throw new IllegalStateException("cannot start " + getClass().getName(), e);
        }
    }

    /**
     * Stops only after the observed lifecycle has fully stopped.
     */
    @Override
    public void lifeCycleStopped(LifeCycle event) {
        try {
            stop();
        } catch (Exception e) {
            throw new IllegalStateException("cannot stop " + getClass().getName(), e);
        }
    }

    @Override
    public void lifeCycleStopping(LifeCycle event) {
        // intentionally left empty
    }

}
