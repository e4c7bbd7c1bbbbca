/*
 * Reads the click limit from an Apache Commons Configuration under the SearchPopularity.clickLimit
 * key.
 */
package com.epages.search.popularity;

import javax.inject.Inject;

import org.apache.commons.configuration.Configuration;

public class SearchPopularityConfigImpl implements SearchPopularityConfig {
	private final static String SEARCH_POPULARITY_CLICK_LIMIT = "SearchPopularity.clickLimit";
	private final Configuration config;
	@Inject
	public SearchPopularityConfigImpl(Configuration config) {
		this.config = config;
	}
	@Override
	public int getClickLimit() {
		// getInt without a default throws when the key is absent.
		return config.getInt(SEARCH_POPULARITY_CLICK_LIMIT);
	}

}
