/*
 * Serves a GET endpoint that returns one page of the products in a shop's root category. The shop
 * id, the optional locale and currency query parameters and the pager values are folded into a
 * ShopRequestContext through the context service's builder. That context is the only input the
 * product read service gets, and its page is returned with status 200.
 */
package com.epages.product;

import com.epages.shop.PagerStartsFromOneBeanParam;
import com.epages.oauth1.OAuth1ShopIdAuthorization;
import com.epages.shop.ShopRequestContext;
import com.epages.shop.ShopRequestContextService;
import com.epages.ws.rs.PageEP6;

import java.util.Currency;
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
 * A caller needs at least one of the listed roles to reach any method here.
 */
@Path("shops/{shopId}/start-page")
@RolesAllowed({"sf", "products_read"})
@OAuth1ShopIdAuthorization
public final class StartPageResource {

	private final ShopRequestContextService shopService;

	private final ProductReadService productReadService;


	@Inject
	public StartPageResource(ShopRequestContextService shopService,
							 ProductReadService productReadService) {

		this.shopService = shopService;

		this.productReadService = productReadService;
	}

	@GET
	@Path("products")
	@Produces({"application/vnd.epages.v1+json, application/json"})
	public Response getProducts(@PathParam("shopId") String shopId,
								@BeanParam PagerStartsFromOneBeanParam pager,
								@QueryParam("locale") Locale locale,
								@QueryParam("currency") Currency currency) {

		// Absent locale or currency query parameters arrive as null and go to the builder as they
		// are. The pager supplies the page size and index, so paging is decided when the context
		// is built, not when the service runs.
		ShopRequestContext ctx = this.shopService.getBuilder(shopId)
			.requestedLocale(locale)
			.requestedCurrency(currency)
			.requestedResultsPerPage(pager.getResultsPerPage())
			.requestedPage(pager.getPageIndex())
			.build();

		PageEP6<ProductApi> products = this.productReadService.getRootCategoryProducts(ctx);

		return Response.ok(products).build();
	}

}
