package com.epages.configuration.file;

public final class EPagesJDirConfigurationFactory {

	private EPagesJDirConfigurationFactory() {
	}
	
	/**
	 * Create EPagesJDirConfiguration without injector. 
	 * @return an configuration.
	 */
	public static EPagesJDirConfiguration createEPagesJConfigurationWithoutInjector() {
		// For callers without Guice. Each call returns a new instance instead of the injector's
		// singleton.
		return new EPagesJDirEnvConfiguration();
	}
	
}
