package com.epages.commons.plugin;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * {@code ClassLoader} delegating to a {@link URLClassLoader} built from plugin jar paths.
 */
public class EPJClassLoader extends ClassLoader {

	/**
	 * Wraps a URLClassLoader as its parent, so lookups from the outer loader reach the plugin jars
	 * through parent delegation.
	 */
	private static final class Loader extends ClassLoader {

		private Loader(List<String> paths) {
			// With no explicit parent, the URLClassLoader delegates to the system class loader.
			super(new URLClassLoader(createURLs(paths)));
		}

		private Loader(List<String> paths, ClassLoader parent) {
			super(new URLClassLoader(createURLs(paths), parent));
		}

	}

	private static final Logger log = LoggerFactory.getLogger(EPJClassLoader.class);


	/**
	 * {@code ClassLoader} loading classes and resources from jar found in $EPAGESJ/plugins folder.
	 * The thread current {@code ClassLoader} will be used as parent.
	 */
	public EPJClassLoader() {
		this(Thread.currentThread().getContextClassLoader());
	}

	/**
	 * {@code ClassLoader} loading classes and resources from jar found in $EPAGESJ/plugins folder.
	 * @param parent ClassLoader to use as parent
	 * @see {@link #EPJClassLoader()}
	 */
	public EPJClassLoader(final ClassLoader parent) {
		this(PluginJarFinder.find(), parent);
	}

	/**
	 * If paths is empty the classes will be loaded using the parent {@code ClassLoader}
	 */
	private EPJClassLoader(final List<String> paths, final ClassLoader parent) {
		// An empty list creates no URLClassLoader, so the outer loader delegates straight to the
		// parent.
		super(paths.size() == 0 ? parent : new Loader(paths, parent));
	}

	/**
	 * {@code ClassLoader} loading classes and resources from the given jar paths.
	 * @param paths
	 *            jar paths list to load classes and resources to load
	 */
	public EPJClassLoader(final List<String> paths) {
		// No empty check here: an empty list yields a URLClassLoader with no URLs.
		super(new Loader(paths));
	}

	/**
	 * Infer URL from path.
	 */
	private static URL[] createURLs(final List<String> paths) {
		final List<URL> res = new ArrayList<>();
		for (String p : paths) {
			// Null and empty entries are skipped instead of being turned into URLs.
			if(p == null || p.isEmpty()) continue;
			final File path = new File(p);
			try {
				res.add(path.toURI().toURL());
				log.info("Found plugin jar {}", path);
			} catch (MalformedURLException e) {
				// Rethrown unchecked, so one bad path aborts building the whole loader.
				throw new RuntimeException(e);
			}
		}
		return res.toArray(new URL[res.size()]);
	}

}
