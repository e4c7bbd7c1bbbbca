package com.epages.executor;

import java.util.concurrent.ScheduledExecutorService;

import org.eclipse.jetty.util.component.LifeCycle;

/**
 * The application's task pool; it stops with the server.
 */
public interface EPJExecutor extends ScheduledExecutorService, LifeCycle {

    ExecutorStats getServiceStats();
}
