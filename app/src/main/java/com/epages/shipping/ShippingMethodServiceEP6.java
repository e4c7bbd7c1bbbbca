/*
 * Fetches one shipping method for the shop of the request context, passing the context's query
 * parameters on, then swaps the links in the response for those the converter returns.
 */
package com.epages.shipping;

import com.epages.commons.guid.GUID;
import com.epages.ep6.rest.client.InvocationBuilder;
import com.epages.shop.ShopRequestContext;
import com.epages.ws.rs.Link;

import java.util.List;

import javax.inject.Inject;

import org.springframework.core.convert.converter.Converter;

/**
 * Reads a shipping method from the shop backend over REST; its links are converted to this
 * service's links.
 */
final class ShippingMethodServiceEP6 implements ShippingMethodService {

    private final InvocationBuilder invocationBuilder;
    private final Converter<List<Link>, List<Link>> converter;

    @Inject
    public ShippingMethodServiceEP6(InvocationBuilder invocationBuilder, Converter<List<Link>, List<Link>> converter) {
        this.invocationBuilder = invocationBuilder;
        this.converter = converter;
    }

    @Override
    public ShippingMethod get(ShopRequestContext ctx, GUID shippingMethodId) {
        // shippingMethodId must not be null, since its value is read to build the path.
        final ShippingMethod shippingMethod = invocationBuilder.shopId(ctx.getShopPublicId())
                .path("shipping-methods/" + shippingMethodId.getValue())
                .queryParams(ctx.getParams())
                .build()
                .get(ShippingMethod.class);
        // Converting must come before removeLinks: the converter reads the backend's links, which
        // the next line drops, and the converted list takes their place.
        final List<Link> links = converter.convert(shippingMethod.getLinks());
        shippingMethod.removeLinks();
        shippingMethod.add(links);
        return shippingMethod;
    }
}
