/*
 * Spring Data repository for daily click counters, which combines CRUD by compound id with the
 * custom atomic increment.
 */
package com.epages.search.popularity.clickcount;

import com.epages.commons.guid.GUID;

import java.util.Collection;

import org.joda.time.DateTime;
import org.springframework.data.mongodb.repository.Query;
import org.springframework.data.repository.CrudRepository;

public interface ClickCountRepository extends CrudRepository<ClickCount, ClickCountId>, ClickCountRepositoryCustom {

    /**
     * Matches one product's counters dated on or after fromDate through dotted paths into the
     * embedded _id; ?0 and ?1 bind the parameters in order.
     */
    @Query("{ $and: [{ '" + ClickCount.ID + ".productGuid': ?0 }, {'" + ClickCount.ID + ".date': { $gte: ?1 }}]}")
    Collection<ClickCount> findClicksByProductGuidAndFromDate(GUID productGuid, DateTime fromDate);
}
