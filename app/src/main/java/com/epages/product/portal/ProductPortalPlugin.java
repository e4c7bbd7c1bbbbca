/*
 * Registers the product portal resource with JAX-RS and binds ProductExporter to
 * ProductExporterImpl, which the resource receives through constructor injection.
 */
package com.epages.product.portal;

import com.epages.plugin.AbstractPlugin;
import com.epages.plugin.Feature;

@Feature(value = "ProductPortal", dependencies = "Development")
public final class ProductPortalPlugin extends AbstractPlugin {

    @Override
    protected void configure() {
        bindToJaxRs(ProductPortalResource.class);
        bind(ProductExporter.class).to(ProductExporterImpl.class);
    }
}
