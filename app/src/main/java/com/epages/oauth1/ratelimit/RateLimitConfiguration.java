/*
 * Supplies the number of hits each consumer may make in one window.
 */
package com.epages.oauth1.ratelimit;

public interface RateLimitConfiguration {

    int getLimit();

}
