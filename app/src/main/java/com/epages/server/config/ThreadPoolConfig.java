package com.epages.server.config;

/**
 * The Interface ThreadPoolConfig.
 */
public interface ThreadPoolConfig {

    /**
     * Checks if is daemon.
     *
     * @return true, if is daemon
     */
    boolean getDaemon();

    /**
     * Checks if is detailed dump.
     *
     * @return true, if is detailed dump
     */
    boolean getDetailedDump();

    /**
     * Gets the idle timeout ms.
     *
     * @return the idle timeout ms
     */
    int getIdleTimeoutMs();

    /**
     * Gets the max threads.
     *
     * @return the max threads
     */
    int getMaxThreads();

    /**
     * Gets the min threads.
     *
     * @return the min threads
     */
    int getMinThreads();

    /**
     * Gets the name.
     *
     * @return the name
     */
    String getName();

    /**
     * Gets the priority.
     *
     * @return the priority
     */
    int getPriority();
}
