/*
 * Locates configuration files by name, by classpath path or by resource URL, and returns them as
 * File objects.
 */
package com.epages.configuration.file;

import java.io.File;
import java.net.URL;

interface EpagesjConfigFileFinder {

	File getConfigFile(String filename);

	File getConfigFileFromClasspath(String filepath);

	File getFileFromResource(URL resource);

}
