package com.epages.oauth1.ratelimit;

import org.springframework.data.repository.CrudRepository;

/**
 * Repository for rate limit entries, keyed by consumer id.
 */
public interface RateLimitRepository extends CrudRepository<RateLimit, String> {
}
