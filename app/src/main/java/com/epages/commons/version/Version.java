/*
 * Reads the application version from the application.properties resource on the thread's context
 * class loader, falling back to a placeholder when the resource or its key is absent.
 */
package com.epages.commons.version;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Version {

	private static Logger log = LoggerFactory.getLogger(Version.class);

	public static final String CURRENT_VERSION_KEY = "currentVersion";
	private static final String CURRENT_VERSION_DEFAULT = "x.x.x";
	private static final String APPLICATION_PROPERTIES = "application.properties";

    private Version() {
		throw new AssertionError("No " + getClass().getName() + " instances for you!");
	}

	public static String getCurrentVersion() {
		Properties props = new Properties();
		ClassLoader contextClassLoader = Thread.currentThread().getContextClassLoader();
		// A missing resource gives a null stream, which is skipped so the default applies;
		// try-with-resources closes the stream.
		try(InputStream applicationPropertiesAsStream = contextClassLoader.getResourceAsStream(APPLICATION_PROPERTIES)){
			if(applicationPropertiesAsStream != null) {
				props.load(applicationPropertiesAsStream);
			}
		} catch (IOException e) { log.error("cannot read file " + APPLICATION_PROPERTIES, e); }
		// After a logged read failure the properties may be empty or partly loaded, and any
		// missing key returns the default.
		return props.getProperty(CURRENT_VERSION_KEY, CURRENT_VERSION_DEFAULT);
	}


}
