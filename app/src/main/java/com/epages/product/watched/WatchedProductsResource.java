/*
 * Serves a GET endpoint that lists a shop's watched products. It turns the shop id from the path,
 * an optional locale and the paging parameters into a request context, then returns the service's
 * page as the response body.
 */
package com.epages.product.watched;

import com.epages.shop.PagerStartsFromOneBeanParam;
import com.epages.oauth1.OAuth1ShopIdAuthorization;
import com.epages.shop.ShopRequestContext;
import com.epages.shop.ShopRequestContextService;
import com.epages.ws.rs.PageEP6;

import java.util.Locale;

import javax.annotation.security.RolesAllowed;
import javax.inject.Inject;
import javax.ws.rs.BeanParam;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Response;

/**
 * Access needs the products_write role and an OAuth1 authorization bound to the shopId path
 * segment.
 */
@Path("shops/{shopId}/watched-products")
@RolesAllowed("products_write")
@OAuth1ShopIdAuthorization
public class WatchedProductsResource {

  @Inject
  private ShopRequestContextService shopService;

  @Inject
  private WatchedProductsService watchedProductsService;

  @GET
  @Produces("application/vnd.epages.v1+json, application/json")
  public Response getWatchedProducts(@PathParam("shopId") String shopId, @QueryParam("locale") Locale locale,
                                     @BeanParam PagerStartsFromOneBeanParam pager) {

    // The pager's results per page and page index go into the context so that the service can
    // forward them to EP6.
    ShopRequestContext context = shopService.getBuilder(shopId)
                                            .requestedLocale(locale)
                                            .requestedResultsPerPage(pager.getResultsPerPage())
                                            .requestedPage(pager.getPageIndex())
                                            .build();

    PageEP6<WatchedProduct> watchedProducts = watchedProductsService.getWatchedProducts(context);

    return Response.ok(watchedProducts).build();
  }
}
