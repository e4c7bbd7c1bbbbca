/*
 * Tests the NIO.2 file watcher: writing to a watched file must call its listeners. Listeners
 * release a shared semaphore, and each check writes the file and then waits up to ten seconds for
 * one permit, so each write must produce its own refresh.
 */
package com.epages.commons.io;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import org.eclipse.jetty.util.component.AbstractLifeCycle;
import org.junit.Test;

public class FileWatcherNIO2Test {

    private final Semaphore refreshed = new Semaphore(0);

    private FileWatcherNIO2 watcher() throws Exception {
        final FileWatcherNIO2 watcher = new FileWatcherNIO2(FileSystems.getDefault().newWatchService());
        watcher.setWatcher(new AbstractLifeCycle() { });
        return watcher;
    }

    private boolean refreshedAfterWriting(File file) throws Exception {
        Files.write(file.toPath(), "changed".getBytes());
        return refreshed.tryAcquire(10, TimeUnit.SECONDS);
    }

    @Test
    public void watchesAFileGivenByBareName() throws Exception {
        // The file is created in the working directory so that the bare name passed to watch
        // resolves to it relative to that directory.
        final File file = File.createTempFile("watched", ".conf", new File("").getAbsoluteFile());
        final FileWatcherNIO2 watcher = watcher();
        try {
            watcher.addListener(refreshed::release);
            watcher.watch(new File(file.getName()));
            watcher.start();
            assertTrue(refreshedAfterWriting(file));
        } finally {
            watcher.stop();
            file.delete();
        }
    }

    @Test
    public void keepsWatchingAfterAListenerIsAddedDuringARefresh() throws Exception {
        final File file = File.createTempFile("watched", ".conf");
        final FileWatcherNIO2 watcher = watcher();
        try {
            // This listener adds another listener while a refresh is running. The second write
            // must still be noticed, so adding a listener mid-refresh must not end the watch.
            watcher.addListener(() -> {
                watcher.addListener(() -> { });
                refreshed.release();
            });
            watcher.watch(file);
            watcher.start();
            assertTrue(refreshedAfterWriting(file));
            assertTrue(refreshedAfterWriting(file));
        } finally {
            watcher.stop();
            file.delete();
        }
    }
}
