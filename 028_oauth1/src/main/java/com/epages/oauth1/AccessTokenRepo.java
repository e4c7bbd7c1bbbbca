package com.epages.oauth1;

import java.security.Principal;
import java.util.List;

import org.springframework.data.repository.CrudRepository;

interface AccessTokenRepo extends CrudRepository<Token, String> {
    List<Token> findByPrincipal(Principal principal);
}
