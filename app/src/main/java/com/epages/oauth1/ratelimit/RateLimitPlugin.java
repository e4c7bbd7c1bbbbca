/*
 * Wires rate limiting into the application. It registers both filters with JAX-RS, binds the
 * service and configuration interfaces to their implementations, adds conf/ratelimit.conf as
 * default configuration, and provides the repository.
 */
package com.epages.oauth1.ratelimit;

import com.epages.plugin.AbstractPlugin;
import com.epages.plugin.Feature;
import com.google.inject.Provides;

import javax.inject.Singleton;

import org.springframework.data.repository.core.support.RepositoryFactorySupport;

/**
 * Plugin for rate limiting functionality.
 *
 */
@Feature("OAuth1Service")
public final class RateLimitPlugin extends AbstractPlugin {

    @Override
    protected void configure() {
        bindToJaxRs(RateLimitContainerRequestFilter.class);
        bindToJaxRs(RateLimitContainerResponseFilter.class);
        bind(RateLimitService.class).to(RateLimitServiceImpl.class);
        bind(RateLimitConfiguration.class).to(RateLimitConfigurationImpl.class);
        bindToDefaultConfig("conf/ratelimit.conf");
    }

    /**
     * The Spring Data factory builds one repository instance, and the singleton provider shares
     * it.
     */
    @Provides
    @Singleton
    public RateLimitRepository rateLimitRepoProvider(final RepositoryFactorySupport factory) {
        return factory.getRepository(RateLimitRepository.class);
    }

}
