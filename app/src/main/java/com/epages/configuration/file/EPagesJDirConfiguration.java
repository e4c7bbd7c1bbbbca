package com.epages.configuration.file;

/**
 * getRootDir and getEp6ConfigDir may return null. getConfigDir falls back to the default directory
 * name.
 */
public interface EPagesJDirConfiguration {
	/**
	 * Get current root directory if set
	 * @return The root directory or null
	 */
	String getRootDir();
	/**
	 * Get current config directory if set, otherwise the name of the default config directory.
	 * @return the configuration directory
	 */
	String getConfigDir();
	/**
	 * Gets the value of the environment variable <code>EPAGES_CONFIG</code>
	 * @return the value of the EPAGES_CONFIG or null if it is not set
	 */	
	String getEp6ConfigDir();
	/*
	 * Gets the name of the default configuration directory
	 * @return the name of the default configuration directory
	 */
	String getDefaultConfigDir();
}
