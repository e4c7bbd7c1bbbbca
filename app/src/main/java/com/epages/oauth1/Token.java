/*
 * Persisted OAuth1 access token that links a consumer to a shop and holds its secret, roles and
 * attribute map. The shop is stored as an indexed TokenPrincipal whose name is the shop id and
 * which also records the token id. Tokens are made through Builder, either fresh with a random
 * token and secret or rebuilt from an existing token with a resolved consumer. Both routes go
 * through the persistence constructor.
 */
package com.epages.oauth1;

import static com.epages.oauth1.UUIDGenerator.newUUIDString;

import java.security.Principal;
import java.util.HashSet;
import java.util.Set;

import javax.ws.rs.core.MultivaluedHashMap;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import org.glassfish.jersey.server.oauth1.OAuth1Token;
import org.springframework.data.annotation.Id;
import org.springframework.data.annotation.PersistenceConstructor;
import org.springframework.data.annotation.Transient;
import org.springframework.data.annotation.TypeAlias;
import org.springframework.data.mongodb.core.index.Indexed;
import org.springframework.data.mongodb.core.mapping.Document;

@Document(collection = Token.OAUTH1_TOKEN)
@TypeAlias(Token.OAUTH1_TOKEN)
@XmlRootElement
public class Token implements OAuth1Token {
    static final String OAUTH1_TOKEN = "oauth1_token";

    @Id
    private String token;
    private String secret;
    /**
     * The full consumer is kept alongside its key; the key is what callers send when saving a
     * token.
     */
    private Consumer consumer;
    private String consumerKey;
    @Indexed
    private TokenPrincipal principal;
    private Set<String> roles;
    private MultivaluedHashMap<String, String> attributes;

    /**
     * Principal whose name is the shop id; the token field records which token produced it.
     */
    final public static class TokenPrincipal implements Principal {
        private String token;
        private String name;

        public TokenPrincipal() { }

        public TokenPrincipal(String name) {
            setName(name);
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        @Override
        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    public Token() { }

    @PersistenceConstructor
    public Token(String token, String secret, Consumer consumer, Principal principal,
                 Set<String> roles, MultivaluedHashMap<String, String> attributes) {
        this.token = token;
        this.secret = secret;
        this.consumer = consumer;
        // The consumer must be non-null; its key is copied so it can be read without the full
        // consumer.
        this.consumerKey = consumer.getKey();
        // Only the principal's name is kept: any Principal, such as the builder's anonymous one,
        // is replaced by a fresh TokenPrincipal bound to this token id.
        this.principal = new TokenPrincipal(principal.getName());
        this.principal.setToken(token);
        this.roles = roles;
        this.attributes = attributes;
    }

    public String getToken() {
        return token;
    }

    public String getSecret() {
        return secret;
    }

    @Override
    @XmlTransient
    public Consumer getConsumer() {
        return consumer;
    }

    /**
     * @return consumer's key
     */
    @Transient
    public String getConsumerKey() {
        return consumerKey;
    }

    @Override
    public MultivaluedHashMap<String, String> getAttributes() {
        return attributes;
    }

    /**
     * @return token principal
     */
    public Principal getPrincipal() {
        return principal;
    }

    /**
     * Check if the associated shop is in the specific role.
     * @return boolean
     */
    public boolean isInRole(String role) {
        return roles.contains(role);
    }

    /**
     * Get all roles for associated shop .
     * @return {@link Set} of {@link String}
     */
    public Set<String> getRoles() {
        return roles;
    }

    final static Builder builder(Consumer consumer, String shopId, Set<String> roles) {
        return new Builder(consumer, shopId, roles);
    }

    final static Builder builder(Token tokenAux, Consumer consumer) {
        return new Builder(tokenAux, consumer);
    }

    /**
     * Convenience form that starts with an empty, mutable role set.
     */
    final static Builder builder(Consumer consumer, String shopId) {
        return builder(consumer, shopId, new HashSet<>());
    }

    final static class Builder {
        /**
         * Set only by the rebuild constructor; null selects fresh-token mode in build.
         */
        private Token token;
        private Consumer consumer;
        private String shopId;
        private Set<String> roles;

        public Builder(Token tokenAux, Consumer consumer) {
            this.token = tokenAux;
            this.consumer = consumer;
        }

        public Builder(Consumer consumer, String shopId, Set<String> roles) {
            this.consumer = consumer;
            this.shopId = shopId;
            this.roles = roles;
        }

        public Token build() {
            if (token == null) {
                Principal principal = new Principal() {
                    @Override
                    public String getName() {
                        return shopId;
                    }
                };
                // Fresh mode gives a new 32-character hex token and secret and empty attributes;
                // the anonymous principal only carries shopId into the constructor.
                return new Token(newUUIDString(), newUUIDString(), consumer, principal, roles, new MultivaluedHashMap<>());
            }
            // Rebuild mode keeps the token's id, secret, principal, roles and attributes but takes
            // the consumer passed to the builder, such as the one loaded by key.
            return new Token(token.getToken(), token.getSecret(), consumer, token.getPrincipal(), token.getRoles(), token.getAttributes());
        }
    }
}
