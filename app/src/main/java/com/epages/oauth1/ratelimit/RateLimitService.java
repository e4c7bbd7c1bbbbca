package com.epages.oauth1.ratelimit;

/**
 * The returned entry already counts this hit, so its remaining value is what callers should
 * report.
 */
public interface RateLimitService {

    /**
     * Obtain a rate-limit entry for the <code>id</code>. If it doesn't exist, it is created. Consumes one hit and
     * decreases the remaining counter by one. If the time window has expired, the counter (remaining) is reset to the
     * configured rate limit value.
     *
     * @param id consumer id
     * @return instance to gather rate limit information
     * @throws RateLimitExceededException if rate limit value is already reached
     */
    RateLimit consume(String id) throws RateLimitExceededException;

}
