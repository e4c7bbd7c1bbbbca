/*
 * Base OAuth1 feature: binds the service implementations, registers the attribute converters and
 * supplies the Mongo-backed repositories.
 */
package com.epages.oauth1;

import com.epages.plugin.AbstractPlugin;
import com.epages.plugin.Feature;
import com.google.inject.Provides;

import javax.inject.Singleton;

import org.springframework.data.repository.core.support.RepositoryFactorySupport;

@Feature("OAuth1")
public class OAuth1Plugin extends AbstractPlugin {

    @Override
    protected void configure() {
        bind(ConsumerService.class).to(ConsumerServiceImpl.class);
        bind(AccessTokenService.class).to(AccessTokenServiceImpl.class);
        // Both converters are needed for Token attributes to round-trip: one writes the
        // multivalued map out, the other reads it back.
        bindToDataConverter(MultiValueMapToMap.INSTANCE);
        bindToDataConverter(MapToMultiValueMap.INSTANCE);
    }

    /**
     * Guice builds each repository once from the Spring Data factory and reuses it.
     */
    @Provides @Singleton
    public AccessTokenRepo accessTokenRepoProvider(RepositoryFactorySupport factory) {
        return factory.getRepository(AccessTokenRepo.class);
    }

    @Provides @Singleton
    public ConsumerRepository consumerRepoProvider(RepositoryFactorySupport factory) {
        return factory.getRepository(ConsumerRepository.class);
    }

}
