/*
 * Carries a snapshot of the task pool's counters and sizes for the resource to serialize. It holds
 * only plain values and computes nothing, so whoever fills it decides what each figure means.
 */
package com.epages.executor;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Figures of the task pool.
 */
@XmlRootElement
public class ExecutorStats {

    /**
     * Task counts are long, and thread and queue sizes are int. JAXB reads and writes each figure
     * through its getter and setter pair and creates the object with the implicit no-argument
     * constructor.
     */
    private long taskCount;
    private long completedTaskCount;
    private int activeThreads;
    private int queueSize;
    private int corePoolSize;
    private int poolSize;
    private int largestPoolSize;

    public long getTaskCount() {
        return taskCount;
    }

    public void setTaskCount(long taskCount) {
        this.taskCount = taskCount;
    }

    public long getCompletedTaskCount() {
        return completedTaskCount;
    }

    public void setCompletedTaskCount(long completedTaskCount) {
        this.completedTaskCount = completedTaskCount;
    }

    public int getActiveThreads() {
        return activeThreads;
    }

    public void setActiveThreads(int activeThreads) {
        this.activeThreads = activeThreads;
    }

    public int getQueueSize() {
        return queueSize;
    }

    public void setQueueSize(int queueSize) {
        this.queueSize = queueSize;
    }

    public int getCorePoolSize() {
        return corePoolSize;
    }

    public void setCorePoolSize(int corePoolSize) {
        this.corePoolSize = corePoolSize;
    }

    public int getPoolSize() {
        return poolSize;
    }

    public void setPoolSize(int poolSize) {
        this.poolSize = poolSize;
    }

    public int getLargestPoolSize() {
        return largestPoolSize;
    }

    public void setLargestPoolSize(int largestPoolSize) {
        this.largestPoolSize = largestPoolSize;
    }
}
