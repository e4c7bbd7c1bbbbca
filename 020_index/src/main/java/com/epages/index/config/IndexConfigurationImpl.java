/*
 * Answers the position-sorting question by reading the injected Configuration on every call.
 */
package com.epages.index.config;

import javax.inject.Inject;

import org.apache.commons.configuration.Configuration;

final class IndexConfigurationImpl implements IndexConfiguration {

	/**
	 * With the usual Commons Configuration implementations, getBoolean without a default throws
	 * when this key is missing instead of returning false.
	 */
	private static final String INDEX_SORTINGBYPOSITIONENABLED = "Index.sortingByPositionEnabled";
	private final Configuration configuration;
	@Inject
	public IndexConfigurationImpl(Configuration configuration) {
		this.configuration = configuration;
	}
	@Override
	public boolean isSortingByPositionEnabled() {
		return configuration.getBoolean(INDEX_SORTINGBYPOSITIONENABLED);
	}

}
