/*
 * Guice module that wires the Jetty server's shared pieces: a singleton lifecycle coordinator, a
 * singleton thread pool config, a thread pool made by a provider, an eagerly created logger
 * context handler, and the server config file, which is added to the set of configurations named
 * "default".
 */
package com.epages.server.inject;

import com.epages.commons.lifecycle.Coordinator;
import com.epages.commons.lifecycle.LifeCycleCoordinator;
import com.epages.configuration.EPJConfigProvider;
import com.epages.plugin.BasicPlugin;
import com.epages.server.config.ThreadPoolConfig;
import com.epages.server.config.ThreadPoolProvider;
import com.epages.server.config.internal.ThreadPoolConfigImpl;
import com.epages.server.handler.LoggerContextHandler;
import com.google.inject.AbstractModule;
import com.google.inject.Scopes;
import com.google.inject.multibindings.Multibinder;
import com.google.inject.name.Names;

import javax.inject.Singleton;

import org.apache.commons.configuration.Configuration;
import org.eclipse.jetty.util.component.LifeCycle;
import org.eclipse.jetty.util.thread.ThreadPool;

/**
 * Guice Module for the builtin jetty based ServerPlugin
 */
public class ServerPlugin extends AbstractModule implements BasicPlugin
{
	@Override
	protected void configure()
	{
		bind(LifeCycle.class).annotatedWith(Coordinator.class).to(LifeCycleCoordinator.class).in(Scopes.SINGLETON);
		bind(ThreadPoolConfig.class).to(ThreadPoolConfigImpl.class).in(Singleton.class);
		// No scope is given, so Guice asks ThreadPoolProvider again for each injection of
		// ThreadPool.
		bind(ThreadPool.class).toProvider(ThreadPoolProvider.class);
		bind(LoggerContextHandler.class).asEagerSingleton();
		
		// Other modules can add more Configuration entries to the same "default" set; this module
		// contributes only the server file.
		Multibinder<Configuration> configBinder = Multibinder.newSetBinder(binder(), Configuration.class, Names.named("default"));
		configBinder.addBinding().toProvider(ConfigFileProvider.class);
	}
	
	/**
	 * Resolves the relative path conf/server.conf through the inherited getConfigURI.
	 */
	static class ConfigFileProvider extends EPJConfigProvider {
		@Override
		public Configuration get() {
			return getConfigURI("conf/server.conf");
		}
	}
}
