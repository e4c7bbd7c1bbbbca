/*
 * Exposes a cart's shipping address over HTTP, where DELETE removes it and PUT replaces it with a
 * JSON body that is validated first. Both handlers pass the shop id and cart GUID from the path
 * straight to the injected address service. They answer 200 with the cart that service returns,
 * produced as the versioned vendor JSON type.
 */
package com.epages.cart;

import com.epages.commons.guid.GUID;
import com.epages.oauth1.OAuth1ShopIdAuthorization;

import javax.annotation.security.RolesAllowed;
import javax.inject.Inject;
import javax.inject.Named;
import javax.validation.Valid;
import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Response;

@Path("shops/{shopId}/carts/{cartId}/shipping-address")
@RolesAllowed(value = {"sf", "admin"})
@OAuth1ShopIdAuthorization
public class CartShippingAddressResource {

    private final CartAddressService addressService;

    @Inject
    public CartShippingAddressResource(@Named("shipping") CartAddressService addressService) {
        this.addressService = addressService;
    }

    @DELETE
    @Produces("application/vnd.epages.v1+json")
    public Response deleteShippingAddress(@PathParam("shopId") String shopId, @PathParam("cartId") GUID cartId) {
        Cart updatedCart = addressService.deleteAddress(shopId, cartId);
        return Response.ok(updatedCart).build();
    }

    @PUT
    @Produces("application/vnd.epages.v1+json")
    @Consumes("application/json")
    public Response updateShippingAddress(@PathParam("shopId") String shopId,
                                          @PathParam("cartId") GUID cartId,
                                          @Valid ShippingAddress address) {

        // Because of @Valid, a body that fails bean validation is rejected before this call.
        Cart updatedCart = addressService.updateAddress(shopId, cartId, address);
        return Response.ok(updatedCart).build();

    }
}
