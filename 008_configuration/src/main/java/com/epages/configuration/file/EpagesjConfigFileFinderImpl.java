/*
 * Resolves a config file name first against the config directory from EPagesJDirConfiguration,
 * then against the default conf folder on the context classpath, and turns the found resource URL
 * into a File. Each method returns null when the file is absent or the URL cannot become a URI.
 */
package com.epages.configuration.file;

import com.google.inject.Inject;

import java.io.File;
import java.net.URISyntaxException;
import java.net.URL;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

final class EpagesjConfigFileFinderImpl implements EpagesjConfigFileFinder{

	private static final Logger log = LoggerFactory.getLogger(EpagesjConfigFileFinderImpl.class);

	private final EPagesJDirConfiguration epjDirConfiguration;

	@Inject
	public EpagesjConfigFileFinderImpl(EPagesJDirConfiguration epjDirConfiguration) {
		this.epjDirConfiguration = epjDirConfiguration;
	}
	

	@Override
	public File getConfigFile(String filename){
		// getConfigDir falls back to conf when EPAGESJ_CONFIG is unset. A relative directory
		// resolves against the working directory, e.g. conf/epagesj.conf.
		File configFile = new File(epjDirConfiguration.getConfigDir(), filename); 
		if(configFile.exists()){
			log.debug("found configuration file {} on the filesystem", configFile.getPath());
			return configFile;
		}
		log.debug("cannot find configuration file {} on the filesystem. Looking into classpath", configFile.getPath());
		// Classpath resource paths always use '/', whatever the platform, e.g. conf/epagesj.conf.
		return getConfigFileFromClasspath(epjDirConfiguration.getDefaultConfigDir() + "/" + filename);

	}
	
	
	@Override
	public File getConfigFileFromClasspath(String filepath) {
		URL resource = Thread.currentThread().getContextClassLoader().getResource(filepath);
		if(resource==null){
			log.debug("cannot find configuration file {} on the classpath", filepath);
			return null;
		}
		File result = getFileFromResource(resource);
		log.debug("found configuration file {} on the classpath", result.getPath());
		return result;
	}


	@Override
	public File getFileFromResource(URL resource) {
		try {
			// File(URI) requires a file: URI, which is what resources in a classpath directory
			// yield.
			return new File(resource.toURI());
		} catch (URISyntaxException e) {
			log.error("cannot create URI from URL", e);
			return null;
		}
	}
	
}
