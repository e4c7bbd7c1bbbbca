/*
 * Guice-style module that wires the cart feature. It binds the service interfaces, converters and
 * client factory to their implementations and registers the four JAX-RS resources. Two CartService
 * bindings exist side by side. The unnamed one creates and reads carts. The one named "ep6" is the
 * REST reader that the combined service and the address services depend on.
 */
package com.epages.cart;

import com.epages.plugin.AbstractPlugin;
import com.epages.plugin.Feature;
import com.google.inject.TypeLiteral;
import com.google.inject.name.Names;

import de.epages.ws.basket.model.TCreate_Input;
import de.epages.ws.shop3.model.TAddressNamed;

import java.util.List;

import org.springframework.core.convert.converter.Converter;
import org.springframework.hateoas.Link;

@Feature("RestApi")
public final class CartPlugin extends AbstractPlugin {
    protected void configure() {
        bind(CartService.class).annotatedWith(Names.named("ep6")).to(CartServiceEP6Rest.class);
        // The unnamed binding is what CartResource and CartLineItemServiceImpl receive: create
        // through SOAP, read through REST.
        bind(CartService.class).to(CartServiceImpl.class);
        bind(CartServiceEP6Soap.class).to(CartServiceEP6SoapImpl.class);
        bind(CartLineItemService.class).to(CartLineItemServiceImpl.class);
        // The names let each address resource choose its billing or shipping service with @Named.
        bind(CartAddressService.class).annotatedWith(Names.named("billing")).to(CartBillingAddressService.class);
        bind(CartAddressService.class).annotatedWith(Names.named("shipping")).to(CartShippingAddressService.class);
        // TypeLiteral keeps the generic parameters, so each converter is injected by its full
        // Converter type.
        bind(new TypeLiteral<Converter<CartInput, TCreate_Input>>() {
        }).to(CartInputConverter.class);
        bind(new TypeLiteral<Converter<Address, TAddressNamed>>() {
        }).to(AddressConverter.class);
        bind(CartClientFactory.class).to(CartClientFactoryImpl.class);

        bindToJaxRs(CartResource.class);
        bindToJaxRs(CartLineItemResource.class);
        bindToJaxRs(CartShippingAddressResource.class);
        bindToJaxRs(CartBillingAddressResource.class);
        bind(new TypeLiteral<Converter<Cart, Cart>>() {
        }).to(CartConverter.class);
        bind(new TypeLiteral<Converter<List<Link>, List<Link>>>() {
        }).to(LinksConverter.class);
    }
}
