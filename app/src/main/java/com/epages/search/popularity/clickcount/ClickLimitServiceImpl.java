/*
 * Rate-limits clicks per client IP, using a stored ClickLimit that holds the configured allowance
 * and a window ending one hour ahead. checkIp loads that record or creates it, renews the window
 * once it has expired, and then tries to consume one click. It saves the record only when the
 * consume succeeds, and its result tells the resource whether to count the click.
 */
package com.epages.search.popularity.clickcount;

import com.epages.commons.time.SystemTime;
import com.epages.search.popularity.SearchPopularityConfigImpl;

import javax.inject.Inject;
import javax.inject.Provider;

import org.joda.time.DateTime;

public class ClickLimitServiceImpl implements ClickLimitService {

    /**
     * 60 × 60 × 1000 = 3,600,000 ms, one hour.
     */
    private static final int HOUR_IN_MILLIS = 3600000;

    /**
     * Read once from config; only newly created records receive it.
     */
    private final int limit;

    private final Provider<ClickLimitRepository> repo;

    private static DateTime getResetTimestamp() {
        // The window ends one hour from now, e.g. a check at 10:15 gives 11:15.
        return new DateTime(SystemTime.asMillis() + HOUR_IN_MILLIS);
    }

    @Inject
    public ClickLimitServiceImpl(SearchPopularityConfigImpl config, Provider<ClickLimitRepository> repo) {
        this.limit = config.getClickLimit();
        this.repo = repo;
    }

    @Override
    public boolean checkIp(String ip) {
        // Checks run one at a time, also across the instances made per request, so no click is lost.
        synchronized (ClickLimitServiceImpl.class) {
            // Null for an IP that has no record yet.
            ClickLimit clickLimit = repo.get().findOne(ip);
            if (clickLimit == null) {
                clickLimit = create(ip);
            } else if (clickLimit.isExpired()) {
                clickLimit.resetWindow(getResetTimestamp());
            }
            // When consume refuses, the save is skipped and the method answers false.
            if (clickLimit.consume()) {
                repo.get().save(clickLimit);
                return true;
            }
            return false;
        }
    }

    private ClickLimit create(String ip) {
        ClickLimit entity = new ClickLimit();
        entity.setIp(ip);
        entity.setLimit(limit);
        entity.resetWindow(getResetTimestamp());
        // Saved right away, so the record exists even if the first consume is refused.
        return repo.get().save(entity);
    }
}
