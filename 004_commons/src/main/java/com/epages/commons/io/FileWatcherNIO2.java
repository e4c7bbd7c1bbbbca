/*
 * Watches files by registering each file's parent directory with a WatchService for modify, delete
 * and create events, and calls every registered RefreshListener when an event names a watched
 * file. Each WatchKey returned by registration maps to the list of watched files in that
 * directory. A background thread, started by doStart, blocks on the service, checks each signalled
 * key's events against its list, refreshes the listeners and re-arms the key. The instance listens
 * to the injected coordinator LifeCycle, and doStop closes the service, which ends the thread's
 * loop.
 */
package com.epages.commons.io;

import com.epages.commons.lifecycle.Coordinator;
import com.epages.commons.lifecycle.EPJLifeCycle;
import com.google.common.base.Preconditions;
import com.google.inject.Inject;

import java.io.File;
import java.io.IOException;
import java.nio.file.ClosedWatchServiceException;
import java.nio.file.Path;
import java.nio.file.StandardWatchEventKinds;
import java.nio.file.WatchEvent;
import java.nio.file.WatchKey;
import java.nio.file.WatchService;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.annotation.Nullable;

import org.eclipse.jetty.util.component.LifeCycle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Impl of {@link FileWatcher} using JDK 7 {@code WatchService}.
 *
 */
public final class FileWatcherNIO2 extends EPJLifeCycle implements FileWatcher {

	private static final Logger log = LoggerFactory.getLogger(FileWatcherNIO2.class);

	private final List<RefreshListener> refreshListener = new CopyOnWriteArrayList<>();
	private final WatchService          ws;
	/**
	 * Written by watch callers and read by the watcher thread, so both the map and its lists are
	 * concurrent collections; files in one directory share one list under one key.
	 */
	private Map<WatchKey, List<Path>>	watchKeyPath=new ConcurrentHashMap<>();
	private final Thread                wt;

	/**
	 * @param lifeCycle
	 *            monitored {@code LifeCycle}
	 * @param ws
	 *            {@link WatchService}
	 */
	@Inject
	public FileWatcherNIO2(final @Coordinator LifeCycle lifeCycle, final WatchService ws) {
		super();
		Preconditions.checkNotNull(lifeCycle, "lifeCycle coordinator cannot be null");
		Preconditions.checkNotNull(ws, "WatchService cannot be null");
		lifeCycle.addLifeCycleListener(this);
		this.ws = ws;
		wt = new Thread(new WatcherThread());
	}

	private static final WatchEvent.Kind<?>[] kinds = { StandardWatchEventKinds.ENTRY_MODIFY,
			StandardWatchEventKinds.ENTRY_DELETE, StandardWatchEventKinds.ENTRY_CREATE };


	@Override
	public synchronized void watch(final @Nullable File file) {
		if (file == null)
			return;

		// A missing file fails fast with IllegalArgumentException instead of registering a
		// directory for nothing.
		Preconditions.checkArgument(file.exists(), "cannot monitor unexistent file " + file.getName());

		// watch the parent directory of the file
		Path p = file.toPath().toAbsolutePath().getParent();
		try {
			// Registering an already registered directory returns the existing key, so watching
			// /a/x.txt and then /a/y.txt leaves one key mapped to [x.txt, y.txt].
			WatchKey wKey = p.register(ws, kinds);
			if (watchKeyPath.containsKey(wKey)) {
				watchKeyPath.get(wKey).add(file.toPath());
			} else {
				watchKeyPath.put(wKey, new CopyOnWriteArrayList<>(Arrays.asList(file.toPath())));
			}
		} catch (IOException e) {
			log.error("cannot register WatchService to path " + p.toAbsolutePath(), e);
			return;
		}
		log.info("started watching file {}", file.getName());
	}


    @Override
	protected void doStart() throws Exception {
		wt.start();
	}

	@Override
	protected void doStop() throws Exception {
		// Closing the service makes a blocked take throw ClosedWatchServiceException, which ends
		// the watcher loop.
		ws.close();
		wt.interrupt();
		log.info("{} stopped", toString());
	}

	@Override
	public synchronized void addListener( final RefreshListener listener) {
		refreshListener.add(listener);
	}

	/**
	 * perform refresh on all the RefreshListeners
	 */
	private void refresh() {
		for (RefreshListener listener : refreshListener) {
			listener.refresh();
		}
	}

	/**
	 * @param events
	 *            the list of {@code WatchEvent}
	 * @param paths
	 *            the list of {@code Path}s to be watched
	 * @return {@code true} if one of the {@code Path}s has changed
	 */
	private boolean isRefreshNeeded(List<WatchEvent<?>> events, List<Path> paths) {
		for (WatchEvent<?> watchEvent : events) {
			for(Path path:paths) {
				// The event context is the changed entry's name relative to the directory, so
				// /a/x.txt endsWith x.txt matches on whole name elements.
				if ( path.endsWith((Path)watchEvent.context())){
					return true;
				}
			}
		}
		return false;
	}

	private final class WatcherThread extends Thread {

		public WatcherThread() {
			super();
		}

		@SuppressWarnings("synthetic-access")
		@Override
		public void run() {
			log.info("{}", toString());
			try {
				while (true) {
					WatchKey wKey = ws.take();
					if (isRefreshNeeded(wKey.pollEvents(),watchKeyPath.get(wKey))) {
						refresh();
					}
					// Resetting re-arms the key; without it the directory's later events would
					// never be queued again.
					wKey.reset();
				}
			} catch (InterruptedException e) {
				log.warn("WatchService interrupted ", e);
			} catch (ClosedWatchServiceException e) {
				log.info("WatchService is closed, stopped monitoring file(s)");
			}
		}

		@SuppressWarnings("synthetic-access")
		@Override
		public String toString() {
			StringBuilder builder = new StringBuilder();
			for(List<Path> paths:watchKeyPath.values()) {
				for(Path path : paths) {
					if (builder.length() > 0) builder.append(", "); //$NON-NLS-1$
					builder.append(path.toAbsolutePath());
				}
			}
			return String.format("Watched Files: %s",builder.toString()); //$NON-NLS-1$
		}
	}

}
