/*
 * Manages access tokens on top of AccessTokenRepo. Shop-scoped calls first load the token by id,
 * then compare its principal name with the shop id. Create and save resolve the consumer key
 * through ConsumerService, then build the token with the stored consumer before saving it.
 */
package com.epages.oauth1;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

import org.springframework.dao.EmptyResultDataAccessException;

final class AccessTokenServiceImpl implements AccessTokenService {
    /**
     * The repository is fetched through the provider on every call rather than held directly.
     */
    private final Provider<AccessTokenRepo> repo;
    private final ConsumerService service;

    @Inject
    public AccessTokenServiceImpl(Provider<AccessTokenRepo> repo, ConsumerService service) {
        this.repo = repo;
        this.service = service;
    }

    @Override
    public Token get(String token) {
        Token tokenAux = repo.get().findOne(token);

        if (tokenAux == null) {
            throw new EmptyResultDataAccessException("Token " + token + " not found", 1);
        }

        return tokenAux;
    }

    @Override
    public Token get(String token, String shopId) {
        Token tokenAux = get(token);

        // A token belongs to the shop whose id equals its principal name; a mismatch is rejected
        // even though the token exists.
        if (!tokenAux.getPrincipal().getName().equals(shopId)) {
            throw new IllegalArgumentException("unrelated token and shop");
        }

        return tokenAux;
    }

    @Override
    public void delete(String token, String shopId) {
        // Goes through the ownership check, so a missing or foreign token throws and nothing is
        // deleted.
        repo.get().delete(get(token, shopId));
    }

    @Override
    public List<Token> findByShopId(String shopId) {
        return repo.get().findByPrincipalName(shopId);
    }

    @Override
    public Token create(AccessTokenContext context, String shopId) {
        Consumer consumer = getValidConsumer(context.getConsumerKey());

        Token token = Token.builder(consumer, shopId, context.getRoles()).build();

        return repo.get().save(token);
    }

    @Override
    public Token save(Token token) {
        Consumer consumer = getValidConsumer(token.getConsumerKey());

        Token tokenAux = Token.builder(token, consumer).build();

        return repo.get().save(tokenAux);
    }

    private Consumer getValidConsumer(String consumerKey) {
        try {
            return service.get(consumerKey);
        } catch (EmptyResultDataAccessException e) {
            throw new IllegalArgumentException("Consumer " + consumerKey + " not found");
        }
    }
}
