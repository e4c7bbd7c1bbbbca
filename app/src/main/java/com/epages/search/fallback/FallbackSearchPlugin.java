/*
 * Registers the fallback search strategy for the Search feature; the provider decides which
 * strategy gets injected.
 */
package com.epages.search.fallback;

import com.epages.plugin.AbstractPlugin;
import com.epages.plugin.Feature;
import com.epages.search.api.FallbackSearchStrategy;

@Feature("Search")
public final class FallbackSearchPlugin extends AbstractPlugin
{
	@Override
	protected void configure()
	{
		bind(FallbackSearchStrategy.class).toProvider(FallbackSearchStrategyProvider.class);
	}
}
