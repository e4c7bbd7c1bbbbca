package com.epages.configuration.file;

import com.epages.commons.environment.Environment;
import com.google.common.base.Strings;

import javax.annotation.Nullable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Nothing is cached; every call reads the environment again.
 */
final class EPagesJDirEnvConfiguration implements EPagesJDirConfiguration {

	private final static String CONF_DIR_DEFAULT = "conf";

	private final static Logger log = LoggerFactory.getLogger(EPagesJDirEnvConfiguration.class);

	public EPagesJDirEnvConfiguration() {
	}

	/**
	 * Gets the value of the environment variable <code>EPAGESJ</code>
	 * 
	 * @return the value of the EPAGESJ environment variable value or null if
	 * is not set
	 */
	@Override
	@Nullable
	public String getRootDir() {
		return System.getenv(Environment.EPAGESJ.name());
	}

	/**
	 * Gets the value of the environment variable <code>EPAGESJ_CONFIG</code>.
	 * If this variable is not set or empty, the default config directory is used.
	 * 
	 * @return the value of the EPAGESJ_CONFIG environment variable value or the
	 * default config directory if it is not set
	 */
	@Override
	@Nullable
	public String getConfigDir() {
		// An empty EPAGESJ_CONFIG counts as unset, so "" yields "conf" rather than an empty path.
		return (Strings.isNullOrEmpty(System.getenv(Environment.EPAGESJ_CONFIG.name())))? 
				getDefaultConfigDir() : System.getenv(Environment.EPAGESJ_CONFIG.name());
	}

	/**
	 * Gets the value of the environment variable <code>EPAGES_CONFIG</code>
	 * @return the value of the EPAGES_CONFIG or null if it is not set
	 */
	@Override
	@Nullable
	public String getEp6ConfigDir(){
		String ep6ConfDir = System.getenv(Environment.EPAGES_CONFIG.name());
		// Unlike getConfigDir, an empty value is only logged and returned as is, with no fallback.
		if(Strings.isNullOrEmpty(ep6ConfDir))
			log.debug("The environment variable {} is not set.", Environment.EPAGES_CONFIG);
		return ep6ConfDir;
	}

	/*
	 * Gets the name of the default configuration directory
	 * @return the name of the default configuration directory
	 */
	@Override
	public String getDefaultConfigDir() {
		// A relative name: resolved against the working directory on the filesystem, and used as
		// the classpath prefix.
		return CONF_DIR_DEFAULT;
	}

}
