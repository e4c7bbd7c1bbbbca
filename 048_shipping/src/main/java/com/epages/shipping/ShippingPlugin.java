package com.epages.shipping;

import com.epages.plugin.AbstractPlugin;
import com.epages.plugin.Feature;
import com.epages.product.ProductLinkAppenderService;
import com.google.inject.multibindings.Multibinder;

@Feature("RestApi")
public final class ShippingPlugin extends AbstractPlugin {

    @Override
    protected void configure() {
        bindToJaxRs(ShippingMethodsResource.class);

        // A set binding, so other plugins can contribute their own link appenders alongside this
        // one.
        Multibinder.newSetBinder(binder(), ProductLinkAppenderService.class)
        .addBinding().to(ShippingLinkAppenderService.class);

        bind(ShippingMethodService.class).to(ShippingMethodServiceEP6.class);
    }
}
