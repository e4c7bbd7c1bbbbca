/*
 * Chooses the fallback strategy once, in the constructor, from SearchConfig, and returns that same
 * instance on every get call.
 */
package com.epages.search.internal.fallback;

import com.epages.search.internal.SearchConfig;

import javax.inject.Inject;
import javax.inject.Provider;

public class FallbackSearchStrategyProvider implements Provider<FallbackSearchStrategy> {

	private final FallbackSearchStrategy strategy;

	@Inject
	public FallbackSearchStrategyProvider(SearchConfig config) {
		this.strategy = selectStrategy(config);
	}

	private FallbackSearchStrategy selectStrategy(SearchConfig config) {
		// Spelling correction is used only when the config enables fallback queries; otherwise the
		// no-op strategy is used.
		if (config.useFallbackQuery()) {
			return SpellingCorrectionFallbackSearchStrategy.Instance;
		} else {
			return NoFallbackSearchStrategy.Instance;
		}
	}

	@Override
	public FallbackSearchStrategy get() {
		return strategy;
	}
}
