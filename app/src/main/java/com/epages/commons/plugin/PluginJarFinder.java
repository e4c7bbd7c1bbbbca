package com.epages.commons.plugin;

import com.epages.commons.environment.Environment;

import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PluginJarFinder {
	private static final Logger log = LoggerFactory.getLogger(PluginJarFinder.class);

	/**
	 * Name of the system property containing the plugin jar folder path
	 */
	public static final String PLUGIN_FOLDER_PROPERTY = "com.epages.plugin.folder";

	/**
	 * Name of the folder where jar are searched.
	 */
	public static final String PLUGIN_FOLDER_DEFAULT = "plugins";

	/**
	 * hidden constructor
	 */
	private PluginJarFinder() {
	}

	/**
	 * @return List of jar path found in the plugin folder (eg., "$EPAGESJ/plugins")
	 * An empty list is returned if no plugin folder was found
	 */
	protected static List<String> find() {
		List<String> paths = new ArrayList<>();
		File pluginFolder = getPluginPath().toFile();

		if (pluginFolder.exists()) {
			// Every entry is returned, including subdirectories and files that are not jars.
			File[] files = pluginFolder.listFiles();
			// null when the path is a regular file or the folder cannot be read
			if (files == null) {
				files = new File[0];
			}
			// The count covers every entry in the folder, not just jars.
			log.info("Found {} plugins in folder {}", files.length, pluginFolder.getAbsolutePath());

			for (File file : files) {
				paths.add(file.getAbsolutePath());
			}
		} else {
			log.warn("No plugin folder detected");
		}

		return paths;
	}

	/**
	 * @return the plugin jars folder built from the Java system property {@code PLUGIN_FOLDER_PROPERTY} or
	 * {@code System.getenv(Environment.EPAGESJ.toString()) + "/" + PLUGIN_FOLDER_DEFAULT}
	 */
	public static Path getPluginPath() {
		// The system property takes precedence. Otherwise the environment value gets "/plugins"
		// appended, for example /opt/ep becomes /opt/ep/plugins.
		return Paths.get(System.getProperty(PLUGIN_FOLDER_PROPERTY,
									new StringBuilder()
										.append(System.getenv(Environment.EPAGESJ.toString()))
										.append("/")
										.append(PLUGIN_FOLDER_DEFAULT)
										.toString()));
	}

}
