/*
 * Fetches a shop's locales by a GET on the "locales" resource through a builder from
 * InvocationBuilderFactory. It accepts the vendor v1 JSON type and maps the response body to
 * ShopLocales.
 */
package com.epages.shop;

import com.epages.ep6.rest.client.InvocationBuilderFactory;
import com.epages.ws.rs.ext.WebApplicationClientException;

import javax.inject.Inject;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.client.Invocation;

final class LocalesServiceEP6 implements LocalesService {

    private final InvocationBuilderFactory factory;

    @Inject
    public LocalesServiceEP6(InvocationBuilderFactory factory) {
        this.factory = factory;
    }

    @Override
    public ShopLocales getLocales(String shopId) {
        final Invocation.Builder builder = this.factory.create(shopId, "locales").accept("application/vnd.epages.v1+json");
        try {
            return builder.get(ShopLocales.class);
        } catch (WebApplicationException e) {
            // Remote failures surface as WebApplicationClientException, with the original
            // exception kept as its cause.
            throw new WebApplicationClientException(e);
        }
    }

}
