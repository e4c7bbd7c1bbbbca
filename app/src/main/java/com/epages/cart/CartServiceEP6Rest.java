/*
 * Reads a cart from the shop's REST API at "/carts/{cartId}", with the request built by the
 * invocation builder factory for the given shop. The result is post-processed by the injected cart
 * converter. Creating a cart is not supported here and always throws.
 */
package com.epages.cart;

import com.epages.commons.guid.GUID;
import com.epages.ep6.rest.client.InvocationBuilderFactory;
import com.epages.ws.rs.ext.WebApplicationClientException;

import javax.inject.Inject;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.client.Invocation;

import org.apache.commons.lang3.NotImplementedException;
import org.springframework.core.convert.converter.Converter;

final class CartServiceEP6Rest implements CartService {

    private final InvocationBuilderFactory invocationBuilderFactory;
    private final Converter<Cart, Cart> cartConverter;

    @Inject
    public CartServiceEP6Rest(InvocationBuilderFactory invocationBuilderFactory, Converter<Cart, Cart> cartConverter) {
        this.invocationBuilderFactory = invocationBuilderFactory;
        this.cartConverter = cartConverter;
    }

    @Override
    public Cart get(String shopId, GUID cartId) {
        Invocation.Builder builder = invocationBuilderFactory.create(shopId, "/carts/" + cartId);
        Invocation invocation = builder.accept("application/vnd.epages.v1+json").buildGet();
        try {
            // The converter rewrites the line-item links before the cart is returned.
            return cartConverter.convert(invocation.invoke(Cart.class));
        } catch (WebApplicationException e) {
            // HTTP errors are rethrown wrapped in WebApplicationClientException.
            throw new WebApplicationClientException(e);
        }
    }

    @Override
    public Cart create(String shopId, CartInput cartInput) {
        // Creation goes through the SOAP service instead, as CartServiceImpl does.
        throw new NotImplementedException("Use the SOAP service until this is implemented!");
    }

}
