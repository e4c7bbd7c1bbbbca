/*
 * Persisted OAuth1 consumer, made of a key, a secret and a display name, stored in the
 * oauth1_consumer Mongo collection with the key as document id.
 */
package com.epages.oauth1;

import java.security.Principal;

import javax.xml.bind.annotation.XmlTransient;

import org.glassfish.jersey.server.oauth1.OAuth1Consumer;
import org.springframework.data.annotation.Id;
import org.springframework.data.annotation.TypeAlias;
import org.springframework.data.mongodb.core.mapping.Document;

@Document(collection = Consumer.OAUTH1_CONSUMER)
@TypeAlias(Consumer.OAUTH1_CONSUMER)
public class Consumer implements OAuth1Consumer {
    static final String OAUTH1_CONSUMER = "oauth1_consumer";

    @Id
    private String key;
    private String secret;
    private String name;

    public Consumer() { }

    public Consumer(String key, String secret, String name) {
        this.key = key;
        this.secret = secret;
        this.name = name;
    }

    /**
     * @return OAuth1 consumer key
     */
    public String getKey() {
        return key;
    }

    public String getSecret() {
        return secret;
    }

    /**
     * @return friendly OAuth1 consumer name
     */
    public String getName() {
        return name;
    }

    /**
     * Consumers carry no roles, so this always answers false; roles live on Token instead.
     */
    @XmlTransient
    public boolean isInRole(String role) {
        return false;
    }

    /**
     * No principal is attached to a consumer; the shop identity comes from the token's
     * TokenPrincipal.
     */
    @XmlTransient
    public Principal getPrincipal() {
        return null;
    }
}
