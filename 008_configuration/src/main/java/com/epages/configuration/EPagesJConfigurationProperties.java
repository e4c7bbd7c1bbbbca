/*
 * Each constant holds the configuration key string that getKey returns, for use in lookups.
 */
package com.epages.configuration;

public enum EPagesJConfigurationProperties implements IConfigurationProperty {
	CURRENT_VERSION_KEY("currentVersion"),
	EPAGESJ_CONFIGFILENAME("epagesjConfig.filename");

	private final String key;

	private EPagesJConfigurationProperties(String key) {
		this.key = key;
	}

	public String getKey() {
		return this.key;
	}

}
