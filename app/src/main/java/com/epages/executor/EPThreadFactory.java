/*
 * Gives each thread made by this factory a name built from the pool name and a counter that the
 * factory's threads share.
 */
package com.epages.executor;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Names the pool threads {@code <poolName>-<n>}.
 */
public class EPThreadFactory implements ThreadFactory {

    private final String poolName;
    private final AtomicInteger count = new AtomicInteger();

    public EPThreadFactory(String poolName) {
        this.poolName = poolName;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        // The counter is incremented before it is read, so numbering starts at 1: pool "x" gives
        // x-1, x-2. The atomic counter keeps names distinct when threads are made concurrently.
        return new Thread(runnable, poolName + "-" + count.incrementAndGet());
    }
}
