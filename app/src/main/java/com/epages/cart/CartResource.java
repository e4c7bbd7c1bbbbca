package com.epages.cart;

import com.epages.commons.guid.GUID;
import com.epages.oauth1.OAuth1ShopIdAuthorization;

import java.net.URI;

import javax.annotation.security.RolesAllowed;
import javax.inject.Inject;
import javax.validation.Valid;
import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.UriBuilder;

/**
 * This class exposes the cart resource to the outside.
 * <p>
 * The definition and implementation for nested resources is split across multiple resource classes.
 * </p>
 */

@Path("shops/{shopId}/carts")
@RolesAllowed( {"sf", "admin"} )
@OAuth1ShopIdAuthorization
public final class CartResource {

    private final CartService service;

    /**
     * Creates a new instance of this class.
     *
     * @param service the service used to access carts
     */
    @Inject
    public CartResource(CartService service) {
        this.service = service;
    }

    /**
     * Creates a new cart
     *
     * @param cartIn the cart to create.
     * @return status 201, with the URL to the newly created cart in the Location header. The body contains the full
     * response
     */
    @POST
    @Produces({ "application/vnd.epages.v1+json" })
    @Consumes({ "application/json" })
    public Response create(@PathParam("shopId") String shopId, @Valid CartInput cartIn) {
        // The cart is created via SOAP and read back over REST. The body therefore holds the full
        // stored cart, not only its id.
        Cart cart = service.create(shopId, cartIn);
        // The Location header comes from the class path template with shopId filled in and the new
        // cart id appended. For shop "s1" and cart "abc" it is shops/s1/carts/abc.
        URI cartUri = UriBuilder.fromResource(CartResource.class).path(cart.getCartId().getValue()).build(shopId);
        return Response.created(cartUri).entity(cart).build();
    }

    /**
     * Gets the cart for the passed cart id
     *
     * @param cartId the id of the cart to get
     * @return status 200 with the full cart definition
     */
    @GET
    @Path("{cartId}")
    @Produces({ "application/vnd.epages.v1+json" })
    public Response get(@PathParam("shopId") String shopId, @PathParam("cartId") GUID cartId) {
        // HTTP errors from the REST read arrive here as WebApplicationClientException.
        Cart cart = service.get(shopId, cartId);
        return Response.ok(cart).build();
    }
}
