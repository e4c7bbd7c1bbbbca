/*
 * Fetches a shop's currencies by a GET on the "currencies" resource through a builder from
 * InvocationBuilderFactory. It accepts the vendor v1 JSON type and maps the body to
 * ShopCurrencies.
 */
package com.epages.shop;

import com.epages.ep6.rest.client.InvocationBuilderFactory;
import com.epages.ws.rs.ext.WebApplicationClientException;

import javax.inject.Inject;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.client.Invocation;

final class CurrenciesServiceEP6 implements CurrenciesService {

    private final InvocationBuilderFactory factory;

    @Inject
    public CurrenciesServiceEP6(InvocationBuilderFactory factory) {
        this.factory = factory;
    }

    @Override
    public ShopCurrencies getCurrencies(String shopId) {
        final Invocation.Builder builder = this.factory.create(shopId, "currencies").accept("application/vnd.epages.v1+json");
        try {
            return builder.get(ShopCurrencies.class);
        } catch (WebApplicationException e) {
            // Any HTTP or client failure from the remote call is rethrown wrapped as
            // WebApplicationClientException, with the original kept as its cause.
            throw new WebApplicationClientException(e);
        }
    }

}
