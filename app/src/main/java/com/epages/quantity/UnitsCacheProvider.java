/*
 * Builds the units cache keyed by store name. Its entries expire a configured number of seconds
 * after they are written.
 */
package com.epages.quantity;

import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Provider;

import org.apache.commons.configuration.Configuration;

final class UnitsCacheProvider implements Provider<Cache<String, Units>> {
	private static final String EXPIRE_AFTER_SECONDS = "UnitsCache.expireAfterSeconds";

	private final Configuration config;

	@Inject
	public UnitsCacheProvider(Configuration config) {
		this.config = config;
	}

	@Override
	public Cache<String, Units> get() {
		// A setting of 60 makes a store's units reload from the database a minute after they were
		// cached.
		return CacheBuilder.newBuilder()
				.expireAfterWrite(config.getLong(EXPIRE_AFTER_SECONDS), TimeUnit.SECONDS)
				.build();
	}
}
