/*
 * Registers the watched-products service implementation for injection and exposes its resource
 * through JAX-RS.
 */
package com.epages.product.watched;

import com.epages.plugin.AbstractPlugin;

public class WatchedProductsPlugin extends AbstractPlugin {

  @Override
  protected void configure() {
    bind(WatchedProductsService.class).to(WatchedProductsServiceImpl.class);

    bindToJaxRs(WatchedProductsResource.class);
  }
}
