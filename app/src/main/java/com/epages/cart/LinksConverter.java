/*
 * Rewrites HATEOAS links to point under the current shop on the request's base URI. The lazy regex
 * strips each href through its "/api/" segment, then the remainder is appended after
 * shops/{shopId} while the rel is kept. The shop's public id is read from the provider once per
 * link.
 */
package com.epages.cart;

import com.epages.shop.Shop;
import com.epages.ws.rs.UriInfoService;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.ws.rs.core.UriBuilder;

import org.springframework.core.convert.converter.Converter;
import org.springframework.hateoas.Link;

final class LinksConverter implements Converter<List<Link>, List<Link>> {

    private final UriInfoService uriInfo;
    private final Provider<Shop> shopProvider;

    @Inject
    public LinksConverter(UriInfoService uriInfo, Provider<Shop> shopProvider) {
        this.uriInfo = uriInfo;
        this.shopProvider = shopProvider;
    }

    @Override
    public List<Link> convert(List<Link> source) {
        List<Link> convertedLinks = new ArrayList<>();
        for (Link link : source) {
            convertedLinks.add(convert(link));
        }
        return convertedLinks;
    }

    private Link convert(Link source) {
        return getLink(source, uriInfo.getBaseUriBuilder(), shopProvider.get().getPublicId());
    }

    private static Link getLink(Link link, UriBuilder uriBuilder, String shopId) {
        // The shop id is substituted into the {shopId} template by build, after the link's
        // remaining path is appended.
        URI uri = uriBuilder.path("shops/{shopId}").path(extractPath(link.getHref())).build(shopId);
        return new Link(uri.toString(), link.getRel());
    }

    private static String extractPath(String href) {
        return href.replaceAll(".+?/api/", "");
    }

}
