/*
 * Spring Data CRUD store of consumers, keyed by consumer key.
 */
package com.epages.oauth1;

import org.springframework.data.repository.CrudRepository;

public interface ConsumerRepository extends CrudRepository<Consumer, String> {
}
