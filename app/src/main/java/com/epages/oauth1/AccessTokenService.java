/*
 * Contract for reading, listing by shop, deleting, creating and saving OAuth1 access tokens.
 */
package com.epages.oauth1;

import java.util.List;

public interface AccessTokenService {
    Token get(String token);
    Token get(String token, String shopId);
    List<Token> findByShopId(String shopId);
    void delete(String token, String shopId);
    Token create(AccessTokenContext accessTokenContext, String shopId);
    Token save(Token token);
}
