/*
 * Adds a "slideshow" link to products whose slideshow flag is set, either one product or each
 * product in a Products collection. The href comes from the request's base URI plus the
 * SlideshowResource path template, filled with the current shop's public id and the product id.
 */
package com.epages.product.slideshow;

import com.epages.product.ProductLinkAppenderService;
import com.epages.service.api.model.Product;
import com.epages.service.api.model.Products;
import com.epages.shop.Shop;
import com.epages.ws.rs.UriInfoService;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.ws.rs.core.UriBuilder;

import org.springframework.hateoas.Link;

final class SlideshowLinkAppenderService implements ProductLinkAppenderService {

  private final Provider<Shop> shopProvider;
  private final UriInfoService uriInfoService;

  @Inject
  public SlideshowLinkAppenderService(UriInfoService uriInfoService,
      Provider<Shop> shopProvider) {
    this.shopProvider = shopProvider;
    this.uriInfoService = uriInfoService;
  }

  @Override
  public void appendLinkTo(Products products) {
    appendLinkTo(products.getProducts());
  }

  private void appendLinkTo(Iterable<Product> products) {
    for (Product product : products) {
      appendLinkTo(product);
    }
  }

  @Override
  public void appendLinkTo(Product product) {
    // Products with isUseSlideshow false are left without a link.
    if (product.isUseSlideshow()) {
      product
          .addLink(new Link(getProductHref(product), "slideshow"));
    }
  }

  private String getProductHref(Product product) {
    UriBuilder baseUriBuilder = uriInfoService
        .getBaseUriBuilder().path(SlideshowResource.class);
    // The two arguments fill the {shopId} and {productId} placeholders of the resource path, in
    // that order. The shop is fetched from the provider on each call, not captured at
    // construction.
    return baseUriBuilder.build(shopProvider.get().getPublicId(),
        product.getProductId()).toString();
  }
}
