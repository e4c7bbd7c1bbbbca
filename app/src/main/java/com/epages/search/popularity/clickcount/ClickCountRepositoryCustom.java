/*
 * Declares increment, which ClickCountRepositoryImpl implements and Spring Data cannot derive.
 */
package com.epages.search.popularity.clickcount;

import com.epages.commons.guid.GUID;

public interface ClickCountRepositoryCustom {

    ClickCountRepositoryCustom increment(ClickCountId id, GUID shopGuid);
}
