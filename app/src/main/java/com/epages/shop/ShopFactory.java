/*
 * Supplies the Shop for the current request, both as an HK2 factory and as a javax Provider.
 * provide() reads the shopId path parameter and the host of the request's base URI, then looks the
 * shop up through ShopService. When no shop is found, it returns a ShopProxy that keeps the lookup
 * failure and throws it only when an accessor is called. Requests that never touch the shop
 * therefore do not fail at injection time.
 */
package com.epages.shop;

import java.lang.annotation.Annotation;
import java.util.Currency;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;
import javax.inject.Provider;

import org.glassfish.hk2.api.Factory;
import org.glassfish.hk2.api.ServiceLocator;
import org.glassfish.jersey.server.ContainerRequest;
import org.springframework.dao.EmptyResultDataAccessException;

public class ShopFactory implements Factory<Shop>, Provider<Shop> {

    private final ShopService service;
    private final ServiceLocator serviceLocator;

    @Inject
    public ShopFactory(ShopService service, ServiceLocator serviceLocator) { // NOPMD
        this.service = service;
        this.serviceLocator = serviceLocator;
    }

    @Override
    public Shop provide() {
        // Resolving ContainerRequest from the locator only succeeds while a request is being
        // processed.
        ContainerRequest containerRequest = serviceLocator.getService(ContainerRequest.class, new Annotation[0]);
        // If the path has no shopId parameter, getFirst yields null and that null is passed on as
        // the public id.
        String shopId = containerRequest.getUriInfo().getPathParameters().getFirst("shopId");
        String host = containerRequest.getBaseUri().getHost();
        try {
            return service.find(shopId, host);
        } catch (EmptyResultDataAccessException ex) {
            // Only the not-found case is turned into a proxy; any other lookup exception
            // propagates from provide.
            return new ShopProxy(ex);
        }
    }

    @Override
    public void dispose(Shop instance) {
        // nothing to close
    }

    @Override
    public Shop get() {
        // Goes back through the locator, so Guice callers get the same request-scoped instance HK2
        // created via provide.
        return serviceLocator.getService(Shop.class, new Annotation[0]);
    }

    /*
     * Stand-in for a shop that could not be found; every accessor rethrows the lookup failure.
     */
    private static final class ShopProxy extends Shop {

        /**
         * The same exception instance is thrown on each call, so every access reports the original
         * lookup message.
         */
        private final RuntimeException exception;

        public ShopProxy(RuntimeException ex) {
            this.exception = ex;
        }

        @Override
        public String getStorename() {
            throw exception;
        }

        @Override
        public Currency getDefaultCurrency() {
            throw exception;
        }

        @Override
        public List<Currency> getCurrencies() {
            throw exception;
        }

        @Override
        public Locale getDefaultLocale() {
            throw exception;
        }

        @Override
        public List<Locale> getLocales() {
            throw exception;
        }

        @Override
        public boolean isLanguageAvailable(Locale locale) {
            throw exception;
        }

        @Override
        public boolean isCurrencyAvailable(Currency currency) {
            throw exception;
        }

        @Override
        public Locale getFallbackLocale(Locale locale) {
            throw exception;
        }
    }
}
