/*
 * Looks up and creates consumers over ConsumerRepository; a lookup of an absent key throws
 * EmptyResultDataAccessException, which AccessTokenServiceImpl and OAuth1ProviderImpl catch and
 * convert.
 */
package com.epages.oauth1;

import static com.epages.oauth1.UUIDGenerator.newUUIDString;

import javax.inject.Inject;

import org.springframework.dao.EmptyResultDataAccessException;

final class ConsumerServiceImpl implements ConsumerService {

    private final ConsumerRepository repo;

    @Inject
    public ConsumerServiceImpl(ConsumerRepository repo) {
        this.repo = repo;
    }

    @Override
    public Consumer get(String consumerKey) {
        Consumer consumer = repo.findOne(consumerKey);

        if (consumer == null) {
            // Expected size 1 records that exactly one consumer was sought.
            throw new EmptyResultDataAccessException("Consumer " + consumerKey + " not found", 1);
        }

        return consumer;
    }

    @Override
    public Consumer create(String name) {
        // Key and secret are two independent random UUIDs with the dashes removed.
        return save(new Consumer(newUUIDString(), newUUIDString(), name));
    }

    @Override
    public Consumer save(Consumer consumer) {
        return repo.save(consumer);
    }
}
