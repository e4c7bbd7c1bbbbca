/*
 * Builds a product link with rel "product". The path joins the current request's base URI, the
 * path of ProductResource and the product GUID value. The shop's public id is read from the
 * provider on every call.
 */
package com.epages.product;

import com.epages.commons.guid.GUID;
import com.epages.shop.Shop;
import com.epages.ws.rs.Link;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.ws.rs.core.UriBuilder;
import javax.ws.rs.core.UriInfo;

final class ProductLinkServiceImpl implements LinkService {

	private final Provider<Shop> shopProvider;

	private final UriInfo uriInfo;

	@Inject
	public ProductLinkServiceImpl(UriInfo uriInfo, Provider<Shop> shopProvider) {
		this.shopProvider = shopProvider;
		this.uriInfo = uriInfo;
	}

	@Override
	public Link get(GUID productGuid) {
		return new Link(getProductHref(productGuid), "product");
	}

	private String getProductHref(GUID productGuid) {
		UriBuilder builder = uriInfo.getBaseUriBuilder().path(ProductResource.class)
				.path(productGuid.getValue());
		// build fills the template variables in the joined path with the shop's public id.
		return builder.build(shopProvider.get().getPublicId()).toString();
	}

}
