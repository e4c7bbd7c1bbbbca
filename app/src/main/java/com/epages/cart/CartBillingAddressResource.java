/*
 * REST endpoint for a cart's billing address. PUT replaces the address with a validated body, and
 * DELETE removes it. Both delegate to the address service bound under the name "billing" and
 * answer 200 with the full updated cart. Callers need the role sf or admin and must pass OAuth1
 * shop-ID authorization.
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

@Path("shops/{shopId}/carts/{cartId}/billing-address")
@RolesAllowed( {"sf", "admin"} )
@OAuth1ShopIdAuthorization
public class CartBillingAddressResource {

    private final CartAddressService addressService;

    @Inject
    public CartBillingAddressResource(@Named("billing") CartAddressService addressService) {
        this.addressService = addressService;
    }

    @DELETE
    @Produces({ "application/vnd.epages.v1+json" })
    public Response deleteBillingAddress(@PathParam("shopId") String shopId, @PathParam("cartId") GUID cartId) {
        Cart updatedCart = addressService.deleteAddress(shopId, cartId);
        return Response.ok(updatedCart).build();
    }

    @PUT
    @Produces({ "application/vnd.epages.v1+json" })
    @Consumes({ "application/json" })
    public Response updateBillingAddress(@PathParam("shopId") String shopId, @PathParam("cartId") GUID cartId, @Valid BillingAddress address) {
        Cart updatedCart = addressService.updateAddress(shopId, cartId, address);
        return Response.ok(updatedCart).build();
    }
}
