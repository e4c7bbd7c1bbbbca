/*
 * Rewrites the links of each product line item through the injected link converter. It changes the
 * cart in place and returns the same instance.
 */
package com.epages.cart;

import com.epages.service.api.model.LineItem;

import java.util.List;

import javax.inject.Inject;

import org.springframework.core.convert.converter.Converter;
import org.springframework.hateoas.Link;

final class CartConverter implements Converter<Cart, Cart>
{
    private Converter<List<Link>, List<Link>> linkConverter;

    @Inject
    public CartConverter(Converter<List<Link>, List<Link>> linkConverter)
    {
        this.linkConverter = linkConverter;
    }

    @Override
    public Cart convert(Cart cart)
    {
        for (LineItem lineItem : cart.getLineItemContainer().getProductLineItems())
        {
            List<Link> converted = linkConverter.convert(lineItem.getLinks());
            // The old links are removed first, so the converted list replaces them instead of
            // being added after them.
            lineItem.removeLinks();
            lineItem.add(converted);
        }
        return cart;
    }
}
