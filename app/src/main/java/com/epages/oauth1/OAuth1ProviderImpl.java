/*
 * Jersey OAuth1 provider that resolves consumers and access tokens from the stores for signature
 * checks. A missing entry is reported as null rather than an exception. The request-token methods
 * throw UnsupportedOperationException, so only access tokens already created through
 * AccessTokenService can be used.
 */
package com.epages.oauth1;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.ws.rs.ext.Provider;

import org.glassfish.jersey.server.oauth1.OAuth1Provider;
import org.glassfish.jersey.server.oauth1.OAuth1Token;
import org.springframework.dao.EmptyResultDataAccessException;

@Provider
final class OAuth1ProviderImpl implements OAuth1Provider {
    private final ConsumerService consumerService;
    private final AccessTokenService accessTokenService;

    @Inject
    public OAuth1ProviderImpl(ConsumerService consumerService, AccessTokenService accessTokenService) {
        this.consumerService = consumerService;
        this.accessTokenService = accessTokenService;
    }

    @Override
    public Consumer getConsumer(String consumerKey) {
        // Converts the not-found exception to null, the value an OAuth1Provider returns for an
        // unknown key.
        try {
            return consumerService.get(consumerKey);
        } catch (EmptyResultDataAccessException e) {
            return null;
        }
    }

    @Override
    public OAuth1Token getAccessToken(String token) {
        try {
            // Uses the unscoped lookup, since no shop id is known while the signature is checked;
            // the shop-id filter checks ownership later.
            return accessTokenService.get(token);

        } catch (EmptyResultDataAccessException e) {
            return null;
        }
    }

    @Override
    public Token getRequestToken(String requestToken) {
        throw new UnsupportedOperationException();
    }

    @Override
    public OAuth1Token newRequestToken(String consumerKey, String callbackUrl, Map<String, List<String>> parameters) {
        throw new UnsupportedOperationException();
    }

    @Override
    public OAuth1Token newAccessToken(OAuth1Token requestToken, String verifier) {
        throw new UnsupportedOperationException();
    }
}
