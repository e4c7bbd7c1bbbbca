/*
 * Turns a configuration file name into the File that should be read.
 */
package com.epages.configuration.file;

import java.io.File;

public interface ConfigFileFinder {
     File getConfigFile(String configfileName);
}
