package com.epages.configuration.file;

import com.epages.commons.environment.Environment;

import javax.annotation.Nullable;

/**
 * Provide optional deployment configuration: This property contains deployment specific configuration, which can be used as reference
 * where to find configuration files.
 */
final class EPagesJDirEnvConfiguration implements EPagesJDirConfiguration{

	/** default configuration dir **/
	private static final String CONF_DIR_DEFAULT = "conf";

	public EPagesJDirEnvConfiguration(){
	}
	
	/* (non-Javadoc)
	 * @see com.epages.configuration.file.EPagesJDirConfiguration#getRootDir()
	 */
	@Nullable
	@Override
	public String getRootDir(){
		// The variable name is the enum constant's name. Returns null when the variable is unset.
		return System.getenv(Environment.EPAGESJ.name());
	}
	
	/* (non-Javadoc)
	 * @see com.epages.configuration.file.EPagesJDirConfiguration#getConfigDir()
	 */
	@Nullable
	@Override
	public String getConfigDir(){
		// EPAGESJ_CONFIG wins when set. Otherwise the relative "conf" is returned, which File
		// resolves against the working directory.
		return System.getenv(Environment.EPAGESJ_CONFIG.name()) != null ?  System.getenv(Environment.EPAGESJ_CONFIG.name()) :getDefaultConfigDir();
	}
	
	/* (non-Javadoc)
	 * @see com.epages.configuration.file.EPagesJDirConfiguration#getEP6ConfigDir()
	 */
	@Override
	public String getEP6ConfigDir(){
		// Null when EPAGES_CONFIG is unset, despite the missing @Nullable.
		return System.getenv(Environment.EPAGES_CONFIG.name());
	}
	
	/* (non-Javadoc)
	 * @see com.epages.configuration.file.EPagesJDirConfiguration#getDefaultConfigDir()
	 */
	@Override
	public String getDefaultConfigDir(){
		// Also the classpath folder searched when a file is not on disk.
		return CONF_DIR_DEFAULT;
	}
	
}
