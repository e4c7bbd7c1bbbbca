/*
 * Fetches one page of a product's variations from the shop backend over REST and rewrites the
 * links in it. The public method builds the path and query parameters from the request context and
 * invokes a GET. The response page's own links are converted as a whole list, and each summary's
 * single link is converted with a separate converter.
 */
package com.epages.product;

import com.epages.commons.guid.GUID;
import com.epages.ep6.rest.client.InvocationBuilder;
import com.epages.shop.ShopRequestContext;
import com.epages.ws.rs.Link;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.ws.rs.client.Invocation;

import org.springframework.core.convert.converter.Converter;

final class VariationServiceImpl implements VariationService {

	private final InvocationBuilder invocationBuilder;

	private final Converter<List<Link>, List<Link>> converter;

	private Converter<Link, Link> linkConverter;

	@Inject
	public VariationServiceImpl(InvocationBuilder invocationBuilder, Converter<List<Link>, List<Link>> converter, Converter<Link, Link> linkConverter) {


		this.invocationBuilder = invocationBuilder;
		this.converter = converter;
		this.linkConverter = linkConverter;
	}

	@Override
	public Variations getVariations(ShopRequestContext shopReqCtx, GUID superProductId) {
		String path = "/products/" + superProductId.getValue() + "/variations";

		Map<String, Object[]> params = shopReqCtx.getParams();
		// Paging joins the context's other query parameters, each as a one-element array to fit
		// the map's value type; an existing resultsPerPage or page entry is replaced.
		params.put("resultsPerPage", new Object[] { shopReqCtx.getResultsPerPage() });
		params.put("page", new Object[] { shopReqCtx.getPage() });

		// The shop's public id selects the backend shop; buildGet only prepares the request, which
		// is sent by invoke.
		Invocation invocation = this.invocationBuilder.shopId(shopReqCtx.getShopPublicId()).path(path).queryParams(params).build().buildGet();

		return getVariations(invocation);
	}

	private Variations getVariations(Invocation invocation) {
		Variations variations = invocation.invoke(Variations.class);
		this.convertLinks(variations);

		return variations;
	}

	private void convertLinks(Variations variations) {
		List<Link> convertedLinks = converter.convert(variations.getLinks());

		// The old links are removed before the converted list is added, so the page never holds
		// both forms.
		variations.removeLinks();
		variations.add(convertedLinks);

		for (VariationSummary summary : variations.getItems()) {
			summary.setLink(linkConverter.convert(summary.getLink()));
		}
	}
}
