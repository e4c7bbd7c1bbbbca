package com.epages.commons.lifecycle;

/**
 * Components registered as listeners start and stop along with it.
 */
public final class LifeCycleCoordinator extends EPJLifeCycle {
	// nothing but a plain LifeCycle
}
