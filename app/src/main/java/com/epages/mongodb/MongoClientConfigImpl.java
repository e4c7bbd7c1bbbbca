/*
 * Reads the MongoDB host, port and database name from keys under the MongoDB prefix on every call,
 * so no value is cached.
 */
package com.epages.mongodb;

import javax.inject.Inject;

import org.apache.commons.configuration.Configuration;

/**
 * Reads section [MongoDB] of the configuration (defaults in conf/mongodb.conf).
 */
final class MongoClientConfigImpl implements MongoClientConfig {

	private final Configuration config;

	@Inject
	MongoClientConfigImpl(Configuration config) {
		this.config = config;
	}

	@Override
	public String getHost() {
		return config.getString("MongoDB.host");
	}

	@Override
	public int getPort() {
		// getInt throws when the key is absent, whereas getString returns null.
		return config.getInt("MongoDB.port");
	}

	@Override
	public String getDatabase() {
		return config.getString("MongoDB.database");
	}
}
