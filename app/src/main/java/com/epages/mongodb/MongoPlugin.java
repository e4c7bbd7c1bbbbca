/*
 * Wires MongoDB into the Guice injector: a singleton client configuration and client provider,
 * MongoOperations obtained through a provider, and a Spring Data repository factory built on that
 * MongoOperations.
 */
package com.epages.mongodb;

import com.epages.plugin.AbstractPlugin;
import com.google.inject.Provides;
import com.google.inject.Scopes;
import com.google.inject.Singleton;

import org.springframework.data.mongodb.core.MongoOperations;
import org.springframework.data.mongodb.repository.support.MongoRepositoryFactory;
import org.springframework.data.repository.core.support.RepositoryFactorySupport;

/**
 * Binds the MongoDB configuration, client provider and {@link MongoOperations}.
 */
public class MongoPlugin extends AbstractPlugin {

	@Override
	public void configure() {
		bindToDefaultConfig("conf/mongodb.conf");

		bind(MongoClientConfig.class).to(MongoClientConfigImpl.class).in(
				Scopes.SINGLETON);
		// Binding the concrete class to itself in singleton scope gives one client provider per
		// injector.
		bind(MongoClientProvider.class).in(Scopes.SINGLETON);
		bind(MongoOperations.class).toProvider(MongoOperationsProvider.class);
	}

	@Provides
	@Singleton
	RepositoryFactorySupport repositoryFactory(MongoOperations mongoOperations) {
		// Because of @Singleton, this runs once per injector, so the factory keeps the
		// MongoOperations it received first.
		return new MongoRepositoryFactory(mongoOperations);
	}
}
