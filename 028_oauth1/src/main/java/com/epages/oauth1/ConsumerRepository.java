package com.epages.oauth1;

import org.springframework.data.repository.CrudRepository;

interface ConsumerRepository extends CrudRepository<Consumer, String> {
}
