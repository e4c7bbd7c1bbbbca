package com.epages.mongodb;

import com.mongodb.MongoClient;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Holds the one client of the program; the driver connects on first use and pools connections.
 */
public class MongoClientProvider implements Provider<MongoClient> {

	private final MongoClient client;

	@Inject
	MongoClientProvider(MongoClientConfig config) {
		this.client = new MongoClient(config.getHost(), config.getPort());
	}

	@Override
	public MongoClient get() {
		return client;
	}
}
