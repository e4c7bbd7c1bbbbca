package com.epages.commons.io;

import java.io.File;
import java.util.List;

/**
 * Monitors a file at runtime and triggers a refresh if the file has been
 * modified on disk
 *
 *
 */
public interface FileWatcher {

	/**
	 * starts to monitor (at runtime) the provided file
	 * 
	 * @param file
	 */
	void watch(File file);

	/**
	 * Adds a new {@link RefreshListener} to this {@link FileWatcher}
	 * 
	 * @param listener
	 */
	void addListener(RefreshListener listener);

	/**
	 * @return an immutable list of the listeners observing this
	 *         {@link FileWatcher}
	 */
	List<RefreshListener> getListeners();
}
