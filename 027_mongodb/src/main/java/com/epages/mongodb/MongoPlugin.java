package com.epages.mongodb;

import com.epages.commons.plugin.Plugin;
import com.epages.configuration.EPJConfigProvider;
import com.google.inject.AbstractModule;
import com.google.inject.Scopes;
import com.google.inject.TypeLiteral;
import com.google.inject.multibindings.Multibinder;
import com.google.inject.name.Names;

import org.apache.commons.configuration.Configuration;
import org.springframework.data.mongodb.core.MongoOperations;

/**
 * Binds the MongoDB configuration, client provider and {@link MongoOperations}.
 */
public class MongoPlugin extends AbstractModule implements Plugin {

	@Override
	public void configure() {
		// A set binder lets other modules add their own configurations to the same "default" set
		// without conflicting bindings.
		Multibinder<Configuration> configBinder = Multibinder.newSetBinder(
				binder(), new TypeLiteral<Configuration>() {
				}, Names.named("default"));
		configBinder.addBinding().toProvider(ConfigFileProvider.class);

		bind(MongoClientConfig.class).to(MongoClientConfigImpl.class).in(
				Scopes.SINGLETON);
		bind(MongoClientProvider.class).in(Scopes.SINGLETON);
		// Unscoped, so the provider runs on every injection, while the client provider above stays
		// a single instance.
		bind(MongoOperations.class).toProvider(MongoOperationsProvider.class);
	}

	static class ConfigFileProvider extends EPJConfigProvider {

		@Override
		public Configuration get() {
			return getConfigURI("conf/mongodb.conf");
		}
	}
}
