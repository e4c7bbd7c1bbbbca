/*
 * Loads or creates a consumer's entry, starts a fresh one-hour window if the old one has passed,
 * spends one hit and saves the result. The limit is read from configuration once at construction,
 * and both new and expired entries take that value. consume is synchronized, so calls on this
 * instance run one at a time.
 */
package com.epages.oauth1.ratelimit;

import com.epages.commons.time.SystemTime;
import com.google.common.base.Preconditions;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

import org.joda.time.DateTime;

/**
 * Implementation of rate limit service backed by a repository.
 *
 * The implementation uses consumer entries with a fixed per-hour time window.
 *
 */
@Singleton
public class RateLimitServiceImpl implements RateLimitService {

    private static final int HOUR_IN_MILLIS = 3600000;

    private final int limit;
    private final Provider<RateLimitRepository> repo;

    private static DateTime getResetTimestamp() {
        return new DateTime(SystemTime.asMillis() + HOUR_IN_MILLIS);
    }

    @Inject
    public RateLimitServiceImpl(final RateLimitConfiguration config,
                                final Provider<RateLimitRepository> repo) {
        this.limit = config.getLimit();
        this.repo = repo;
    }

    @Override
    public synchronized RateLimit consume(final String id)
            throws RateLimitExceededException {
        Preconditions.checkNotNull(id, "consumer id cannot be null");

        RateLimit rateLimit = repo.get().findOne(id);
        // A new id starts full and is saved before the hit is taken: with limit 5000 it returns
        // remaining 4999 and reset set to now plus 3,600,000 ms.
        if (rateLimit == null) {
            rateLimit = create(id);
        } else if (rateLimit.isExpired()) {
            rateLimit.setLimit(limit);
            rateLimit.resetWindow(getResetTimestamp());
        }
        // If this throws, the save below is skipped, so a stored entry keeps remaining at 0.
        rateLimit.consume();

        return repo.get().save(rateLimit);
    }

    private RateLimit create(final String id) {
        final RateLimit entity = new RateLimit();
        entity.setId(id);
        entity.setLimit(limit);
        entity.resetWindow(getResetTimestamp());
        return repo.get().save(entity);
    }

}
