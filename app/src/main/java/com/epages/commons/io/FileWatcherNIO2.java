/*
 * Watches configuration files for changes and notifies listeners. watch registers each file's
 * parent directory with the WatchService and maps the returned key to the files watched there. A
 * background WatcherThread waits for signalled keys and calls every RefreshListener when an event
 * names a watched file. setWatcher must run before the lifecycle starts, because doStart only
 * starts the thread that setWatcher created.
 */
package com.epages.commons.io;

import com.epages.commons.lifecycle.Coordinator;
import com.epages.commons.lifecycle.EPJLifeCycle;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;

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
import javax.inject.Inject;

import org.eclipse.jetty.util.component.LifeCycle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class FileWatcherNIO2 extends EPJLifeCycle implements
		FileWatcher {

	private static final Logger log = LoggerFactory
			.getLogger(FileWatcherNIO2.class);
	private final List<RefreshListener> refreshListener = new CopyOnWriteArrayList<RefreshListener>();
	private final WatchService ws;
	/**
	 * One key per registered directory, holding every watched file in that directory; the watcher
	 * thread reads it while watch may write it.
	 */
	private Map<WatchKey, List<Path>> watchKeyPath = new ConcurrentHashMap<WatchKey, List<Path>>();
	private Thread wt;

	@Inject
	public FileWatcherNIO2(final WatchService ws) {
		Preconditions.checkNotNull(ws, "WatchService cannot be null");
		this.ws = ws;
	}

	/**
	 * Registers this watcher with the coordinating lifecycle so doStart and doStop follow it, and
	 * creates the thread that doStart will start.
	 */
	@com.google.inject.Inject(optional = true)
	public void setWatcher(@Coordinator LifeCycle lifeCycle) {
		lifeCycle.addLifeCycleListener(this);
		wt = new WatcherThread();
	}

	private static final WatchEvent.Kind<?>[] kinds = { StandardWatchEventKinds.ENTRY_MODIFY,
			StandardWatchEventKinds.ENTRY_DELETE, StandardWatchEventKinds.ENTRY_CREATE };

	@Override
	public synchronized void watch(@Nullable final File file) {

		if (file == null) {
			return;
		}

		Preconditions.checkArgument( file.exists(), "cannot monitor unexistent file " + file.getName() );
		// The WatchService can only watch directories, so the parent is registered and events are
		// filtered by file name later.
		final Path p = file.toPath().toAbsolutePath().getParent(); // register parent, it's a dir
													// not a file
		try {

			WatchKey wKey = p.register(ws, kinds);

			// Registering an already watched directory returns the same key, so a second file in
			// that directory is added to the existing list.
			if (watchKeyPath.containsKey(wKey)) {
				watchKeyPath.get(wKey).add(file.toPath());
			} else {
				watchKeyPath.put( wKey, new CopyOnWriteArrayList<Path>(Arrays.asList(file.toPath()) ) );
			}
		} catch (IOException e) {
			log.error( "cannot register WatchService to path " + p.toAbsolutePath(), e );
			return;
		}
		log.info("started watching file {}", file.getName());

	}

	@Override
	protected void doStart() throws IOException {
		wt.start();

	}

	@Override
	protected void doStop() throws IOException {
		// Closing the service makes a blocked take throw ClosedWatchServiceException, which ends
		// the thread's loop; the interrupt also ends it.
		this.ws.close();
		wt.interrupt();
		log.info("{} stopped", toString());

	}

	@Override
	public synchronized void addListener(final RefreshListener listener) {
		this.refreshListener.add(listener);
	}

	private void refresh() {
		for (RefreshListener listener : refreshListener) {
			listener.refresh();
		}
	}

	/**
	 * The event context is the file name relative to the directory, so /conf/app.xml matches an
	 * event for app.xml but not one for other.xml.
	 */
	private boolean isRefreshNeeded(final List<WatchEvent<?>> events,
			final List<Path> paths) {

		for (WatchEvent<?> watchEvent : events) {
			for (Path path : paths) {
				if (path.endsWith((Path) watchEvent.context())) {
					return true;
				}
			}
		}

		return false;
	}

	@Override
	public	List<RefreshListener> getListeners() {
		return ImmutableList.copyOf(this.refreshListener);
	}

	private final class WatcherThread extends Thread {

		public WatcherThread() {
		}

		@Override
		public void run() {
			log.info("{}", toString());
			try {
				while (true) {
					// Blocks until some registered directory has pending events.
					WatchKey wKey = ws.take();

					if (isRefreshNeeded(wKey.pollEvents(),
							watchKeyPath.get(wKey))) {
						refresh();
					}
					// Without the reset the key is not queued again, and that directory would
					// report no further events.
					wKey.reset();

				}

			} catch (InterruptedException e) {
				log.warn("WatchService interrupted ", e);
			} catch (ClosedWatchServiceException e) {
				log.info("WatchService is closed, stopped monitoring file(s)");
			}
		}

		/**
		 * Lists every watched file as an absolute path, separated by commas.
		 */
		@Override
		public String toString() {
			StringBuilder builder = new StringBuilder();
			for (List<Path> paths : watchKeyPath.values()) {
				for (Path path : paths) {
					if (builder.length() > 0){
						builder.append(", ");
					}
					builder.append( path.toAbsolutePath() );
				}
			}

			return String.format("Watched Files: %s", builder.toString());
		}
	}

}
