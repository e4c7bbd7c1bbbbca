package com.epages.oauth1;

import static javax.ws.rs.core.MediaType.APPLICATION_JSON;

import javax.inject.Inject;
import javax.validation.constraints.NotNull;
import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.UriInfo;

/**
 * OAuth1 AccessToken management. Please use proper SSL for security reasons.
 */
@Path("shops/{shopId}/tokens")
public class AccessTokenResource {

    private final AccessTokenService service;

    @Inject
    public AccessTokenResource(AccessTokenService service) {
        this.service = service;
    }

    /**
     * Create new OAuth1 token for shop.
     *
     * @param shopId shop id
     * @param accessTokenContext {@link AccessTokenContext}
     * @param info info about current context
     * @return created OAuth1 {@link Token}
     */
    @POST
    @Consumes(APPLICATION_JSON)
    @Produces(APPLICATION_JSON)
    public Response create(@PathParam("shopId") String shopId, @NotNull AccessTokenContext accessTokenContext, @Context UriInfo info) {
        Token token = service.create(accessTokenContext, shopId);
        return Response.created(info.getAbsolutePathBuilder().path(token.getToken()).build()).entity(token).build();
    }

    /**
     * Save OAuth1 token.
     *
     * @param token token to save
     * @param info info about current context
     * @return created OAuth1 {@link Token}
     */
    @PUT
    @Consumes(APPLICATION_JSON)
    @Produces(APPLICATION_JSON)
    public Response save(Token token, @Context UriInfo info) {
        Token savedToken = service.save(token);
        return Response.created(info.getAbsolutePathBuilder().path(savedToken.getToken()).build()).entity(savedToken).build();
    }

    /**
     * Delete OAuth1 token for shop.
     *
     * @param shopId shop id
     * @param token OAuth1 token
     * @return {@link Response} with status code 204 <tt>No Content</tt>
     */
    @DELETE
    @Path("{token}")
    public Response delete(@PathParam("shopId") String shopId, @PathParam("token") String token) {
        service.delete(token, shopId);
        return Response.noContent().build();
    }

    /**
     * Find all OAuth1 tokens for shop.
     *
     * @param shopId shop id
     * @return {@link List} of {@link Token}
     */
    @GET
    @Produces(APPLICATION_JSON)
    public Response findByShopId(@PathParam("shopId") String shopId) {
        return Response.ok(service.findByShopId(shopId)).build();
    }

    /**
     * Get OAuth1 token for shop.
     *
     * @param shopId shop id
     * @param token OAuth1 token
     * @return {@link Token}
     */
    @GET
    @Path("{token}")
    @Produces(APPLICATION_JSON)
    public Response get(@PathParam("shopId") String shopId, @PathParam("token") String token) {
        return Response.ok(service.get(token, shopId)).build();
    }
}
