package com.epages.oauth1;

import java.util.HashSet;
import java.util.Set;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Request body for a new access token: the consumer it belongs to and the roles it grants.
 */
@XmlRootElement
public class AccessTokenContext {

    private String consumerKey;
    private Set<String> roles = new HashSet<>();

    public String getConsumerKey() {
        return consumerKey;
    }

    public void setConsumerKey(String consumerKey) {
        this.consumerKey = consumerKey;
    }

    public Set<String> getRoles() {
        return roles;
    }

    public void setRoles(Set<String> roles) {
        this.roles = roles;
    }
}
