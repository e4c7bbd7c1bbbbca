/*
 * Spring Data store of tokens by id, also searchable by principal name.
 */
package com.epages.oauth1;

import java.util.List;

import org.springframework.data.repository.CrudRepository;

public interface AccessTokenRepo extends CrudRepository<Token, String> {
    List<Token> findByPrincipalName(String name);
}
