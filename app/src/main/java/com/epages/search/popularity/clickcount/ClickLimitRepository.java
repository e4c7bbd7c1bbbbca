/*
 * Spring Data CRUD store for per-IP click limits, keyed by the IP string.
 */
package com.epages.search.popularity.clickcount;

import org.springframework.data.repository.CrudRepository;

public interface ClickLimitRepository extends CrudRepository<ClickLimit, String> {
}
