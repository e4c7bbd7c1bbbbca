/*
 * Wires the shop module into both the Guice injector and Jersey's HK2 container. It binds DAO,
 * service, resolver and configuration interfaces to their implementations and registers the locale
 * and currency REST resources. It also sets up a singleton EventBus, a request-scoped Shop and the
 * store name derived from that shop. A @Provides method builds the Spring Data ShopRepository
 * once.
 */
package com.epages.shop;

import com.epages.plugin.AbstractPlugin;
import com.epages.plugin.Storename;
import com.google.common.eventbus.EventBus;
import com.google.inject.Provides;

import javax.inject.Singleton;

import org.glassfish.hk2.utilities.binding.AbstractBinder;
import org.glassfish.jersey.process.internal.RequestScoped;
import org.springframework.data.repository.core.support.RepositoryFactorySupport;

public final class ShopPlugin extends AbstractPlugin {

    @Override
    protected void configure() {

        bind(ShopDao.class).to(ShopDaoJdbcTemplate.class);
        bind(BaseUriResolver.class).to(BaseUriResolverImpl.class);

        bind(ShopConfiguration.class).to(ShopConfigurationImpl.class);
        bind(ShopService.class).to(ShopServiceImpl.class);
        bind(ShopRequestContextService.class).to(ShopRequestContextServiceImpl.class);

        bind(StorenameProvider.class).in(Singleton.class);
        // A String annotated with @Storename is resolved through the provider on each injection,
        // so it follows the shop of the current request.
        bind(String.class).annotatedWith(Storename.class).toProvider(StorenameProvider.class);

        bind(ShopRepositoryCustom.class);
        // Eager creation makes the listener register with the EventBus at startup, before any
        // DeleteIndexEvent can be posted.
        bind(ShopServiceEventListener.class).asEagerSingleton();

        bindToJaxRs(LocalesResource.class);
        bindToJaxRs(CurrenciesResource.class);

        bind(CurrenciesService.class).to(CurrenciesServiceEP6.class);
        bind(LocalesService.class).to(LocalesServiceEP6.class);
        // The one bus of the program: the index posts DeleteIndexEvent on it.
        bind(EventBus.class).in(Singleton.class);

        bindToDefaultConfig("conf/shop.conf");

        // binds Shop as request scoped
        bind(Shop.class).toProvider(ShopFactory.class);
        // Shop is bound in Guice to ShopFactory as a provider and, through this binder, in HK2 as
        // a request-scoped factory product. ShopFactory.get asks HK2, so both containers see one
        // shop per request.
        AbstractBinder binder = new AbstractBinder() {
            @Override
            protected void configure() {
                bindFactory(ShopFactory.class).to(Shop.class).in(RequestScoped.class);
            }
        };
        bindToJaxRs(binder);

    }

    @Provides
    @Singleton
    public ShopRepository shopRepoProvider(RepositoryFactorySupport factory, ShopRepositoryCustom shopRepoCustom) {
        return factory.getRepository(ShopRepository.class, shopRepoCustom);
    }

}
