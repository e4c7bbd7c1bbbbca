/*
 * Service over the click counter repository: a write bumps today's counter for a product, and a
 * read sums that product's daily counters from the last 30 days.
 */
package com.epages.search.popularity.clickcount;

import com.epages.commons.guid.GUID;

import java.util.Collection;

import javax.inject.Inject;
import javax.inject.Provider;

import org.joda.time.DateTime;

public class ClickCountServiceImpl implements ClickCountService {

    /**
     * A Provider, so the repository is fetched on each call rather than at construction.
     */
    private final Provider<ClickCountRepository> repo;

    @Inject
    public ClickCountServiceImpl(Provider<ClickCountRepository> repo) {
        this.repo = repo;
    }

    @Override
    public void increment(GUID shopGuid, GUID productGuid) {
        // The new id fixes the day to today's start, which chooses the daily document that gets
        // incremented.
        repo.get().increment(new ClickCountId(productGuid), shopGuid);
    }

    @Override
    public int getClickCountSum(GUID guid) {
        return sumClicks(getLast30DaysClickCounters(guid));
    }

    private Collection<ClickCount> getLast30DaysClickCounters(GUID guid) {
        // If today starts at midnight on the 31st, the bound is midnight on the 1st, so counters
        // of 31 calendar days, today included, are summed.
        return repo.get().findClicksByProductGuidAndFromDate(guid, new DateTime().withTimeAtStartOfDay().minusSeconds(ClickCount.THIRTY_DAYS_IN_SECS));
    }

    private int sumClicks(Collection<ClickCount> resultSet) {
        // No matching counters yields 0.
        int totalClickCount = 0;
        for (ClickCount clickCount : resultSet) {
            totalClickCount += clickCount.getClickCount();
        }
        return totalClickCount;
    }
}
