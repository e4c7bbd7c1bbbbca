/*
 * Guice module that wires the executor components as singletons and contributes the executor
 * configuration to the shared "default" configuration set. The configuration is read by a provider
 * from conf/executor.conf. A file-watch refresh listener is also registered so that configuration
 * changes can reach the running executor.
 */
package com.epages.executor;

import com.epages.commons.io.RefreshListener;
import com.epages.commons.plugin.Plugin;
import com.epages.configuration.EPJConfigProvider;
import com.google.inject.AbstractModule;
import com.google.inject.Scopes;
import com.google.inject.TypeLiteral;
import com.google.inject.multibindings.Multibinder;
import com.google.inject.name.Names;

import javax.inject.Singleton;

import org.apache.commons.configuration.Configuration;
import org.eclipse.jetty.util.component.LifeCycle;

public final class ExecutorPlugin extends AbstractModule implements Plugin {
	@Override
	protected void configure() {
		bind(ExecutorConfiguration.class).to(ExecutorConfigurationImpl.class)
				.in(Scopes.SINGLETON);
		bind(ExecutorResource.class).in(Scopes.SINGLETON);
		// Binding the implementation as its own singleton makes the EPJExecutor and the named
		// "executor" LifeCycle bindings below resolve to one shared executor instance rather than
		// separate ones.
		bind(EPJExecutorImpl.class).in(Scopes.SINGLETON);
		bind(EPJExecutor.class).to(EPJExecutorImpl.class).in(Scopes.SINGLETON);
		// @formatter:off
		bind(LifeCycle.class).annotatedWith(Names.named("executor")).to(EPJExecutorImpl.class).in(Scopes.SINGLETON);
		// @formatter:on
		Multibinder<Configuration> configBinder = Multibinder.newSetBinder(
				binder(), new TypeLiteral<Configuration>() {
				}, Names.named("default"));
		// Adds an element to the multibound set of Configuration objects qualified "default",
		// which other modules can also contribute to.
		configBinder.addBinding().toProvider(ConfigFileProvider.class);

		// configuration reload stuff
		bind(RefreshListener.class).to(ExecutorReloadableConfiguration.class)
				.in(Singleton.class);
	}

	/**
	 * Provides the configuration for ExecutorConfiguration in Multibinder
	 * 
	 */
	static class ConfigFileProvider extends EPJConfigProvider {

		@Override
		public Configuration get() {
			return getConfigURI("conf/executor.conf");
		}

	}
}
