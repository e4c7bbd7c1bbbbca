/*
 * Contract for looking up, creating and saving OAuth1 consumers by key.
 */
package com.epages.oauth1;

public interface ConsumerService {
    Consumer get(String consumerKey);
    Consumer create(String ownerName);
    Consumer save(Consumer consumer);
}
