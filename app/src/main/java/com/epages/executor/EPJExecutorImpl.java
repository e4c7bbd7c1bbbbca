/*
 * A scheduled thread pool, built from an ExecutorConfiguration, whose shutdown is tied to a
 * lifecycle. Lifecycle state lives in an inner EPJLifeCycle delegate, and start, stop, the status
 * queries and listener registration all forward to it. Stopping the delegate runs its doStop,
 * which cancels queued work, logs it and waits a bounded time for running tasks. This happens on a
 * direct stop() call or when an injected coordinator lifecycle reports that it is stopping.
 * getServiceStats takes a snapshot of the pool counters.
 */
package com.epages.executor;

import com.epages.commons.lifecycle.Coordinator;
import com.epages.commons.lifecycle.EPJLifeCycle;

import java.util.List;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.eclipse.jetty.util.component.LifeCycle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This thread pool executor supports the lifecycle.
 * 
 * 
 */
final class EPJExecutorImpl extends ScheduledThreadPoolExecutor implements EPJRefeshableExecutor, LifeCycle.Listener {
    private static final Logger log = LoggerFactory.getLogger(EPJExecutorImpl.class);
    /**
     * Upper bound on how long doStop waits for running tasks after they have been interrupted.
     */
    private final int awaitTerminationInMillis;

    /**
     * Holds all lifecycle state; the class already extends ScheduledThreadPoolExecutor, so it
     * cannot also extend the lifecycle base class.
     */
    private final EPJLifeCycle lifeCycleDelegate = new EPJLifeCycle() {

        @Override
        protected void doStop() throws Exception {
            super.doStop();

            // shutdownNow interrupts running workers and returns the queued tasks that never
            // started; these are only counted and logged, never run.
            final List<Runnable> runnables = shutdownNow();
            if (log.isDebugEnabled()) {
                log.debug("closing task executor...");
                if (!runnables.isEmpty()) {
                    for (Runnable runnable : runnables) {
                        log.debug("unscheduled task {}", runnable);
                    }
                }
            }
            log.info("closed task executor ({} unscheduled task(s))", runnables.size());

            // Waits at most the configured time, for example 5000 ms; on timeout it only warns, so
            // stop returns while tasks may still be running.
            if (!awaitTermination(awaitTerminationInMillis, TimeUnit.MILLISECONDS)) {
                log.warn("could not stop every tasks running...");
            }
        }
    };

    @Inject
    public EPJExecutorImpl(final ExecutorConfiguration config) {
        // The superclass constructor takes only the core size, so keep-alive, maximum size and
        // core timeout are applied afterwards.
        super(config.getCorePoolSize(), config.getThreadFactory(), config.getRejectedExecutionHandler());
        setKeepAliveTime(config.getKeepAliveTime(), config.getKeepAliveTimeUnit());
        setMaximumPoolSize(config.getMaximumPoolSize());
        allowCoreThreadTimeOut(config.isAllowCoreThreadTimeOut());
        // Delayed tasks that are not yet due are discarded at shutdown instead of being run.
        setExecuteExistingDelayedTasksAfterShutdownPolicy(false);
        awaitTerminationInMillis = config.getAwaitTerminationInMillis();
    }

    /**
     * Optional injection: without a bound coordinator lifecycle this is never called, and the pool
     * ends only through an explicit stop().
     */
    @com.google.inject.Inject(optional = true)
    public void setLifeCycle(@Coordinator LifeCycle applicationLifeCycle) {
        applicationLifeCycle.addLifeCycleListener(this);
    }

    @Override
    public ExecutorStats getServiceStats() {
        // Each counter is read separately from the live pool, so under load the values may not
        // match one another exactly.
        final ExecutorStats stats = new ExecutorStats();
        stats.setTaskCount(getTaskCount());
        stats.setCompletedTaskCount(getCompletedTaskCount());
        stats.setActiveThreads(getActiveCount());
        stats.setQueueSize(getQueue().size());
        stats.setCorePoolSize(getCorePoolSize());
        stats.setPoolSize(getPoolSize());
        stats.setLargestPoolSize(getLargestPoolSize());
        return stats;
    }

    @Override
    public void lifeCycleStopped(LifeCycle event) {
        lifeCycleDelegate.lifeCycleStopped(event);
    }

    @Override
    public void lifeCycleStarting(LifeCycle event) {
        lifeCycleDelegate.lifeCycleStarting(event);
    }

    @Override
    public void lifeCycleStarted(LifeCycle event) {
        lifeCycleDelegate.lifeCycleStarted(event);
    }

    @Override
    public void lifeCycleFailure(LifeCycle event, Throwable cause) {
        lifeCycleDelegate.lifeCycleFailure(event, cause);
    }

    @Override
    public void lifeCycleStopping(LifeCycle event) {
        // Failures are logged and swallowed so that the coordinator's own stopping continues.
        try {
            lifeCycleDelegate.stop();
        } catch (Exception e) {
            log.error("cannot stop executor, terminating anyway", e);
        }
    }

    @Override
    public void start() throws Exception {
        lifeCycleDelegate.start();
    }

    @Override
    public void stop() throws Exception {
        lifeCycleDelegate.stop();
    }

    @Override
    public boolean isRunning() {
        return lifeCycleDelegate.isRunning();
    }

    @Override
    public boolean isStarted() {
        return lifeCycleDelegate.isStarted();
    }

    @Override
    public boolean isStarting() {
        return lifeCycleDelegate.isStarting();
    }

    @Override
    public boolean isStopping() {
        return lifeCycleDelegate.isStopping();
    }

    @Override
    public boolean isStopped() {
        return lifeCycleDelegate.isStopped();
    }

    @Override
    public boolean isFailed() {
        return lifeCycleDelegate.isFailed();
    }

    @Override
    public void addLifeCycleListener(LifeCycle.Listener listener) {
        lifeCycleDelegate.addLifeCycleListener(listener);
    }

    @Override
    public void removeLifeCycleListener(LifeCycle.Listener listener) {
        lifeCycleDelegate.removeLifeCycleListener(listener);
    }
}
