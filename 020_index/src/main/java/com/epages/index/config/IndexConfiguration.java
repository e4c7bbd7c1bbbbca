/*
 * Exposes the index setting that decides whether category-position sorting is enabled.
 */
package com.epages.index.config;

public interface IndexConfiguration {
	boolean isSortingByPositionEnabled();
}
