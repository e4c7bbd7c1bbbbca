package com.epages.product;

import com.epages.shop.Shop;
import com.epages.ws.rs.Link;

import java.net.URI;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.ws.rs.core.UriBuilder;
import javax.ws.rs.core.UriInfo;

import org.springframework.core.convert.converter.Converter;

public final class LinkConverter implements Converter<Link, Link> {

	final static String SHOP_RESOURCE_PATH = "shops/{shopId}";

	private final UriInfo uriInfo;

	private final Provider<Shop> shopProvider;

	@Inject
	public LinkConverter(UriInfo uriInfo, Provider<Shop> shopProvider) {
		this.uriInfo = uriInfo;
		this.shopProvider = shopProvider;
	}

	@Override
	public Link convert(Link source) {
		// The base URI of the current request and the shop from the provider are read on every
		// call. No link (the root category's parent) stays no link.
		return source == null ? null : getLink(source, uriInfo.getBaseUriBuilder(), shopProvider.get().getPublicId());
	}

	private static Link getLink(Link link, UriBuilder uriBuilder, String shopId) {
		URI uri = uriBuilder.path(SHOP_RESOURCE_PATH).path(extractPath(link.getHref())).build(shopId);
		return new Link(uri.toString(), link.getRel(), link.getTitle());
	}

	private static String extractPath(String href) {
		// Removes everything up to and including "/api/". An href without "/api/" is appended
		// whole.
		return href.replaceAll(".+?/api/", "");
	}
}
