/*
 * Gives Spring Data CRUD access to Weighting entities keyed by GUID.
 */
package com.epages.search.popularity.boost;

import com.epages.commons.guid.GUID;

import org.springframework.data.repository.CrudRepository;

public interface WeightingRepository extends CrudRepository<Weighting, GUID> {
}
