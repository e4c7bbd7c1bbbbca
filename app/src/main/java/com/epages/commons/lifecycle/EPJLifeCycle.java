/*
 * Jetty lifecycle that also listens to another lifecycle. It starts on that lifecycle's starting
 * event, stops on its stopped event, and wraps failures in IllegalStateException.
 */
package com.epages.commons.lifecycle;

import org.eclipse.jetty.util.component.AbstractLifeCycle;
import org.eclipse.jetty.util.component.LifeCycle;

public abstract class EPJLifeCycle extends AbstractLifeCycle implements LifeCycle.Listener {

	@Override
	public void lifeCycleFailure(LifeCycle event, Throwable cause) {
	}

	@Override
	public void lifeCycleStarted(LifeCycle event) {
	}

	@Override
	public void lifeCycleStarting(LifeCycle event) {
		try {
			start();
		} catch (Exception e) { //TODO check exception handling
			throw new IllegalStateException("cannot start " + this.getClass().getName(), e);
		}
	}

	@Override
	public void lifeCycleStopped(LifeCycle event) {
		try {
			// Stopping waits for the fully stopped event, whereas starting reacts to the starting
			// event.
			stop();
		} catch (Exception e) { //TODO check exception handling
			throw new IllegalStateException("cannot stop " + this.getClass().getName(), e);
		}
	}

	@Override
	public void lifeCycleStopping(LifeCycle event) {
	}
}
