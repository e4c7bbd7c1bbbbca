/*
 * Fetches a page of watched products from EP6 with a REST call built from the request context. It
 * then attaches a product link to each item before returning the page.
 */
package com.epages.product.watched;

import com.epages.ep6.rest.client.InvocationBuilder;
import com.epages.product.LinkService;
import com.epages.shop.ShopRequestContext;
import com.epages.ws.rs.PageEP6;

import java.util.Map;

import javax.inject.Inject;

public class WatchedProductsServiceImpl implements WatchedProductsService {

  private final InvocationBuilder invocationBuilder;

  private final LinkService       linkService;

  @Inject
  public WatchedProductsServiceImpl(InvocationBuilder invocationBuilder, LinkService linkService) {
    this.invocationBuilder = invocationBuilder;
    this.linkService = linkService;

  }

  @Override
  public PageEP6<WatchedProduct> getWatchedProducts(ShopRequestContext context) {

    Map<String, Object[]> queryParams = context.getParams();

    // Paging is set explicitly, replacing any resultsPerPage or page entry already in the context
    // parameters.
    queryParams.put("resultsPerPage", new Object[] { context.getResultsPerPage() });
    queryParams.put("page", new Object[] { context.getPage() });

    // The body is read as one typed page, relying on WatchedProduct.PAGE_TYPE; an EP6 error status
    // is thrown with EP6's response.
    PageEP6<WatchedProduct> watchedProducts = invocationBuilder.shopId(context.getShopPublicId())
                                         .path("watched-products")
                                         .queryParams(queryParams)
                                         .build()
                                         .get(WatchedProduct.PAGE_TYPE);

    // Each item gets the link that LinkService resolves from its product id; an empty page has no
    // items to update.
    watchedProducts.getItems().stream().forEach(wp -> wp.add(linkService.get(wp.getProductId())));

    return watchedProducts;
  }
}
