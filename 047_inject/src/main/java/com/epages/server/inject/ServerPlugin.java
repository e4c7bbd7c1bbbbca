/*
 * Guice module that wires the server's core services: one lifecycle coordinator, a singleton
 * thread-pool config, a provider-built thread pool and an eagerly created logger context handler.
 * It also adds the server configuration file to the set of Configuration objects named "default".
 */
package com.epages.server.inject;

import com.epages.commons.lifecycle.Coordinator;
import com.epages.commons.lifecycle.LifeCycleCoordinator;
import com.epages.commons.plugin.Plugin;
import com.epages.configuration.EPJConfigProvider;
import com.epages.server.config.ThreadPoolConfig;
import com.epages.server.config.ThreadPoolProvider;
import com.epages.server.config.internal.ThreadPoolConfigImpl;
import com.epages.server.handler.LoggerContextHandler;
import com.google.inject.AbstractModule;
import com.google.inject.Scopes;
import com.google.inject.TypeLiteral;
import com.google.inject.multibindings.Multibinder;
import com.google.inject.name.Names;

import javax.inject.Singleton;

import org.apache.commons.configuration.Configuration;
import org.eclipse.jetty.util.component.LifeCycle;
import org.eclipse.jetty.util.thread.ThreadPool;

public class ServerPlugin extends AbstractModule implements Plugin {

	@Override
	protected void configure() {
		// The Coordinator qualifier keeps this binding apart from any unqualified LifeCycle, and
		// the singleton scope makes every injection point share one coordinator.
		bind(LifeCycle.class).annotatedWith(Coordinator.class).to(LifeCycleCoordinator.class).in(Scopes.SINGLETON);
		bind(ThreadPoolConfig.class).to(ThreadPoolConfigImpl.class).in(Singleton.class);
		// Unscoped, so Guice asks the provider for each injection.
		bind(ThreadPool.class).toProvider(ThreadPoolProvider.class);
		// Built when the injector is created, even if nothing injects it.
		bind(LoggerContextHandler.class).asEagerSingleton();

		Multibinder<Configuration> configBinder =
			Multibinder.newSetBinder(binder(), new TypeLiteral<Configuration>() {}, Names.named("default"));
		
		// Other modules can add to the same "default" set, and Multibinder merges their entries.
		configBinder.addBinding().toProvider(ConfigFileProvider.class);
	}
	
	/**
	 * Supplies the server's own configuration file as one entry of that set.
	 */
	static class ConfigFileProvider extends EPJConfigProvider {
		@Override
		public Configuration get() {
			return getConfigURI("conf/server.conf");
		}
	}
	
}
