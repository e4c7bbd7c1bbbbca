/*
 * Looks for a configuration file first in the configured directory on disk, then on the classpath
 * under the default directory name. Returns null when neither yields a file.
 */
package com.epages.configuration.file;

import java.io.File;
import java.net.URISyntaxException;
import java.net.URL;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

final class EpagesjConfigFileFinderImpl implements ConfigFileFinder{
	
	private final static Logger  log = LoggerFactory.getLogger(EpagesjConfigFileFinderImpl.class);

	private final EPagesJDirConfiguration epjDirConfiguration;
	
	@Inject
	public EpagesjConfigFileFinderImpl(EPagesJDirConfiguration epjDirConfiguration) {
		this.epjDirConfiguration = epjDirConfiguration;
	}	

	@Override
	public File getConfigFile(String configfileName)
	{  
		// With EPAGESJ_CONFIG unset, epagesj.conf is checked as conf/epagesj.conf. A relative
		// directory resolves against the working directory.
		File configFile = new File(epjDirConfiguration.getConfigDir(), configfileName);

		if(configFile.exists()){
			log.debug("found configuration file {} on the filesystem", configFile.getPath());
			return configFile;
		} else {
			log.debug("cannot find configuration file {} on the filesystem. Looking into classpath", configFile.getPath());
			// look into classpath
			return getConfigFileFromClasspath(
					epjDirConfiguration.getDefaultConfigDir() + "/" + configfileName);
		}
	}

	private File getConfigFileFromClasspath(String filepath)
	{
		// Uses the context class loader, so what is found depends on the calling thread.
		URL resource = Thread.currentThread().getContextClassLoader().getResource(filepath); 
		if(resource == null){
			log.debug("cannot find configuration file {} on the classpath", filepath);
			return null;
		} 
		File result = getFileFromResource(resource);

		if(result != null)
			log.debug("found configuration file {} on the classpath", result.getPath());
		return result;
	}

	private File getFileFromResource(URL resource) {
		try {
			// A URL that is not a valid URI is logged and becomes null, the same result as a
			// missing resource.
			return new File(resource.toURI());
		} catch (URISyntaxException e) {
			log.error("cannot create URI from URL", e);
			return null;
		}
	}
}
