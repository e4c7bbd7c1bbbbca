package com.epages.configuration.file;

/**
 * Provide optional deployment configuration: This property contains deployment specific configuration, which can be used as reference
 * where to find configuration files.
 */
public interface EPagesJDirConfiguration {

	/**
	 * May be null: the environment implementation returns null when its variable is unset.
	 */
	String getRootDir();
	
	/**
	 * The environment implementation never returns null here; it falls back to
	 * getDefaultConfigDir.
	 */
	String getConfigDir();
	
	String getEP6ConfigDir();
	
	/** default config dir */
	String getDefaultConfigDir();
}
