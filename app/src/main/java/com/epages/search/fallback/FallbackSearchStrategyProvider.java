/*
 * Chooses the fallback strategy from configuration once, at construction, and returns that same
 * instance from every get call. Spelling correction is used when the fallback query is enabled;
 * otherwise there is no fallback.
 */
package com.epages.search.fallback;

import com.epages.search.SearchConfig;
import com.epages.search.api.FallbackSearchStrategy;

import javax.inject.Inject;
import javax.inject.Provider;

public class FallbackSearchStrategyProvider implements Provider<FallbackSearchStrategy>
{
	private final FallbackSearchStrategy strategy;

	@Inject
	public FallbackSearchStrategyProvider(SearchConfig config)
	{
		strategy = selectStrategy(config);
	}

	private FallbackSearchStrategy selectStrategy(SearchConfig config)
	{
		// Read only here, so a later change to the setting does not reach an existing provider.
		if (config.useFallbackQuery())
		{
			return SpellingCorrectionFallbackSearchStrategy.Instance;
		}
		return NoFallbackSearchStrategy.Instance;
	}

	@Override
	public FallbackSearchStrategy get()
	{
		return strategy;
	}
}
