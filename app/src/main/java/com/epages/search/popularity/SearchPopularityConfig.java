/*
 * Supplies the click limit setting for search popularity.
 */
package com.epages.search.popularity;

public interface SearchPopularityConfig {
	public int getClickLimit();
}
