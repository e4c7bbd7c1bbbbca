/*
 * Serves GET requests for one shop's product suggestions to the sf and admin roles, with OAuth1
 * shop-ID authorization. It builds a ShopRequestContext from the path shop ID, the locale and the
 * limit. It passes that context and the query to SuggestService and returns the result as a 200
 * response in the vendor JSON media type.
 */
package com.epages.suggest;

import com.epages.oauth1.OAuth1ShopIdAuthorization;
import com.epages.shop.ShopRequestContext;
import com.epages.shop.ShopRequestContextService;

import java.util.Locale;

import javax.annotation.security.RolesAllowed;
import javax.inject.Inject;
import javax.ws.rs.DefaultValue;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Response;

import org.hibernate.validator.constraints.NotBlank;
import org.hibernate.validator.constraints.Range;

@Path("shops/{shopId}/search/product-suggest")
@RolesAllowed({"sf", "admin"})
@OAuth1ShopIdAuthorization
public final class SuggestPublicResource {
	
	private final ShopRequestContextService shopService;
	private final SuggestService service;

	@Inject
	public SuggestPublicResource(ShopRequestContextService shopService, SuggestService service) {
		this.shopService = shopService;
		this.service = service;
	}

	// query is declared not blank, and limit defaults to 10 when it is absent and is constrained
	// to 1 through 100.
	@GET
	@Produces("application/vnd.epages.v1+json")
	public Response getProductSuggestions(
			@PathParam("shopId") String shopId,
			@QueryParam("locale") Locale locale,
			@QueryParam("query") @NotBlank String query,
			@QueryParam("limit") @Range(min = 1, max = 100, message="limit must be between {min} and {max}") @DefaultValue("10") int limit) {

		// The limit becomes the context's results-per-page, which SuggestServiceImpl passes to the
		// backend as the page size.
		ShopRequestContext ctx = shopService.getBuilder(shopId)
				.requestedLocale(locale)
				.requestedResultsPerPage(limit)
				.build();

		SuggestResponse suggestions = service.getSuggestions(ctx, query);

		return Response.ok(suggestions).build();
	}
}
