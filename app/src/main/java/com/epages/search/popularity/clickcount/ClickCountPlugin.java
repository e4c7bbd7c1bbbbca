/*
 * Guice module for the click-count feature: it registers the REST resource, binds the service and
 * repository interfaces to their implementations, loads popularity.conf as default config, and
 * provides both Spring Data repositories as singletons.
 */
package com.epages.search.popularity.clickcount;

import com.epages.plugin.AbstractPlugin;
import com.google.inject.Provides;

import javax.inject.Singleton;

import org.springframework.data.repository.core.support.RepositoryFactorySupport;

/**
 * Plugin for the {@link ClickCount} Counters
 *
 */
public class ClickCountPlugin extends AbstractPlugin {

    @Override
    protected void configure() {
        bindToJaxRs(ClickCountResource.class);
        bind(ClickCountService.class).to(ClickCountServiceImpl.class);
        // Binding the custom interface lets the provider below receive ClickCountRepositoryImpl.
        bind(ClickCountRepositoryCustom.class).to(ClickCountRepositoryImpl.class);
        bind(ClickLimitService.class).to(ClickLimitServiceImpl.class);
        bindToDefaultConfig("conf/popularity.conf");

    }

    @Provides
    @Singleton
    public ClickCountRepository clickCountRepoProvider(RepositoryFactorySupport repoFactory, ClickCountRepositoryCustom customImpl) {
        // The returned proxy answers CRUD and @Query methods through Spring Data and passes
        // increment to customImpl.
        return repoFactory.getRepository(ClickCountRepository.class, customImpl);
    }

    @Provides
    @Singleton
    public ClickLimitRepository clickLimitRepProvider(RepositoryFactorySupport factory) {
        return factory.getRepository(ClickLimitRepository.class);
    }
}
