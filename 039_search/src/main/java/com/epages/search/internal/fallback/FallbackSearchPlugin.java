/*
 * Guice module that binds FallbackSearchStrategy to FallbackSearchStrategyProvider, so the chosen
 * strategy follows the search configuration.
 */
package com.epages.search.internal.fallback;

import com.epages.plugin.Plugin;
import com.google.inject.AbstractModule;

public final class FallbackSearchPlugin extends AbstractModule implements Plugin {

	@Override
	protected void configure() {
		bind(FallbackSearchStrategy.class).toProvider(FallbackSearchStrategyProvider.class);
	}

}
