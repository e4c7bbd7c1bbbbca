/*
 * Guice module that wires the portal. It publishes both REST resources, binds the exporter and
 * service interfaces to their implementations and registers the JPA entity. It creates the events
 * listener eagerly so that it subscribes to the bus at startup.
 */
package com.epages.product.portal;

import com.epages.dao.jpa.EPagesJAbstractJpaPlugin;
import com.epages.plugin.EPagesj;
import com.google.inject.Provides;

import org.springframework.data.jpa.repository.support.JpaRepositoryFactory;

public final class ProductPortalPlugin extends EPagesJAbstractJpaPlugin {
    @Override
    protected void configure() {
        bindToJaxRs(ProductPortalResource.class);
        bindToJaxRs(ProductPortalPrivateResource.class);
        bind(ProductPortalEventsListener.class).asEagerSingleton();
        bind(ProductExporter.class).to(ProductExporterImpl.class);
        bind(ProductPortalAppService.class).to(ProductPortalAppServiceImpl.class);
        bindJpaManagedClasses(ProductPortalAppEntity.class);
    }

    @Provides
    public ProductPortalAppRepo getProductPortalAppRepo(@EPagesj JpaRepositoryFactory factory) {
        return factory.getRepository(ProductPortalAppRepo.class);
    }
}
