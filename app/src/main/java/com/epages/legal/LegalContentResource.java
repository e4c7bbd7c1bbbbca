/*
 * Exposes a shop's legal pages as JAX-RS GET endpoints under shops/{shopId}/legal, open to the sf
 * and admin roles. Each endpoint turns the shop id and the optional locale query parameter into a
 * ShopRequestContext. It hands that context to LegalContentService and returns the result with
 * status 200. The summary endpoint also attaches links to the four detail endpoints, built from
 * the current request URI and those endpoints' method names.
 */
package com.epages.legal;

import com.epages.oauth1.OAuth1ShopIdAuthorization;
import com.epages.shop.ShopRequestContext;
import com.epages.shop.ShopRequestContextService;

import java.net.URI;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import javax.annotation.security.RolesAllowed;
import javax.inject.Inject;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.UriInfo;

import org.springframework.hateoas.Link;

@Path("shops/{shopId}/legal")
@RolesAllowed({"sf", "admin"})
@OAuth1ShopIdAuthorization
public final class LegalContentResource {

    private final ShopRequestContextService shopRequestContextService;
    private final LegalContentService legalInfoService;

    // Injected per request by the JAX-RS runtime; getSummary reads it to build absolute links from
    // the request being served.
    @Context
    private UriInfo uriInfo;

    @Inject
    public LegalContentResource(ShopRequestContextService shopRequestContextService, LegalContentService legalInfoService) {
        this.shopRequestContextService = shopRequestContextService;
        this.legalInfoService = legalInfoService;
    }

    @GET
    @Produces("application/vnd.epages.v1+json")
    public Response getSummary(@PathParam("shopId") String shopId, @QueryParam("locale") Locale locale) {
        ShopRequestContext requestContext = shopRequestContextService.getBuilder(shopId).requestedLocale(locale).build();
        LegalContentSummary summary = legalInfoService.getSummary(requestContext);

        // Links are added after the service returns, so the service never deals with request URIs.
        summary.add(getLinks(uriInfo));

        return Response.ok(summary).build();
    }

    // The rel values contact, privacy, tac and withdrawal are what clients see, in this list
    // order.
    private static List<Link> getLinks(UriInfo uriInfo) {
        Link contactInfo = getLink(uriInfo, "getContactInformation", "contact");
        Link privacy = getLink(uriInfo, "getPrivacyPolicy", "privacy");
        Link tac = getLink(uriInfo, "getTermsAndConditions", "tac");
        Link withdrawal = getLink(uriInfo, "getRightsOfWithdrawal", "withdrawal");

        return Arrays.asList(contactInfo, privacy, tac, withdrawal);
    }

    // UriBuilder.path(Class, String) appends the @Path of the named method, so each string must
    // match exactly one annotated method; otherwise this throws IllegalArgumentException while the
    // request is being served. For a request to .../shops/s1/legal, getPrivacyPolicy gives
    // .../shops/s1/legal/privacy-policy. The locale query is not carried over, because only the
    // absolute path is used.
    private static Link getLink(UriInfo uriInfo, String methodName, String rel) {
        URI uri = uriInfo.getAbsolutePathBuilder().path(LegalContentResource.class, methodName).build();
        return new Link(uri.toString(), rel);
    }

    @GET
    @Path("privacy-policy")
    @Produces("application/vnd.epages.v1+json")
    public Response getPrivacyPolicy(@PathParam("shopId") String shopId, @QueryParam("locale") Locale locale) {
        ShopRequestContext requestContext = shopRequestContextService.getBuilder(shopId).requestedLocale(locale).build();
        return Response.ok(legalInfoService.getPrivacyPolicy(requestContext)).build();
    }

    @GET
    @Path("contact-information")
    @Produces("application/vnd.epages.v1+json")
    public Response getContactInformation(@PathParam("shopId") String shopId, @QueryParam("locale") Locale locale) {
        ShopRequestContext requestContext = shopRequestContextService.getBuilder(shopId).requestedLocale(locale).build();
        return Response.ok(legalInfoService.getContactInformation(requestContext)).build();
    }

    @GET
    @Path("terms-and-conditions")
    @Produces("application/vnd.epages.v1+json")
    public Response getTermsAndConditions(@PathParam("shopId") String shopId, @QueryParam("locale") Locale locale) {
        ShopRequestContext requestContext = shopRequestContextService.getBuilder(shopId).requestedLocale(locale).build();
        return Response.ok(legalInfoService.getTermsAndConditions(requestContext)).build();
    }

    @GET
    @Path("rights-of-withdrawal")
    @Produces("application/vnd.epages.v1+json")
    public Response getRightsOfWithdrawal(@PathParam("shopId") String shopId, @QueryParam("locale") Locale locale) {
        ShopRequestContext requestContext = shopRequestContextService.getBuilder(shopId).requestedLocale(locale).build();
        return Response.ok(legalInfoService.getRightsOfWithdrawal(requestContext)).build();
    }

}
