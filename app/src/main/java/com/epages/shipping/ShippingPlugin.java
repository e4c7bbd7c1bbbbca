/*
 * Plugin configuration that registers the shipping methods REST resource and picks the shipping
 * method service implementation.
 */
package com.epages.shipping;

import com.epages.plugin.AbstractPlugin;
import com.epages.plugin.Feature;

@Feature("RestApi")
public final class ShippingPlugin extends AbstractPlugin {

    @Override
    protected void configure() {
        bindToJaxRs(ShippingMethodsResource.class);

        // Dependents asking for ShippingMethodService receive ShippingMethodServiceEP6.
        bind(ShippingMethodService.class).to(ShippingMethodServiceEP6.class);
    }
}
