package com.epages.cart;

import com.epages.commons.guid.GUID;
import com.epages.oauth1.OAuth1ShopIdAuthorization;
import com.epages.service.api.model.LineItemInput;

import java.net.URI;

import javax.annotation.security.RolesAllowed;
import javax.inject.Inject;
import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.UriBuilder;

/**
 * Line item subresource under the same path prefix as CartResource. Every method returns the whole
 * cart reloaded after the change, not the single line item.
 */
@Path("shops/{shopId}/carts")
@RolesAllowed({"sf", "admin"})
@OAuth1ShopIdAuthorization
public final class CartLineItemResource
{

    private final CartLineItemService lineItemService;

    @Inject
    public CartLineItemResource(CartLineItemService lineItemService)
    {
        this.lineItemService = lineItemService;
    }

    /**
     * Creates a new product line item from a JSON request body. Uses the attributes productId and quantity from this
     * line item definition to create a new product line item
     *
     * @param cartId the id of the cart to add the product to
     * @param item   the new product line item.
     * @return status 201, with the Location header telling the URL of the cart, and the body with the full cart from which the
     * line item can be found
     */
    @POST
    @Path("{cartId}/line-items")
    @Produces({ "application/vnd.epages.v1+json" })
    @Consumes({ "application/json" })
    public Response createLineItem(@PathParam("shopId") String shopId, @PathParam("cartId") GUID cartId, LineItemInput item)
    {
        // Exceptions from the service propagate unchanged: NoSuchElementException for an unknown
        // cart or line item, IllegalArgumentException for an unknown product, and
        // DataAccessResourceFailureException for other failures.
        Cart updatedCart = lineItemService.createLineItem(shopId, cartId, item);
        // The Location header points at the cart, not the new line item. For shop "s1" and cart
        // "abc" it is shops/s1/carts/abc.
        URI cartUri = UriBuilder.fromResource(CartResource.class).path(updatedCart.getCartId().getValue()).build(shopId);
        return Response.created(cartUri).entity(updatedCart).build();
    }

    /**
     * Updates the quantity of a product line item from a JSON request body.
     *
     * @param cartId     the id of the cart containing the line item
     * @param lineItemId the id of the line to update
     * @param item       the line item definition holding the new quantity.
     * @return status 200 with the body with the full cart from which the line item can be found
     */
    @PUT
    @Path("{cartId}/line-items/{lineItemId}")
    @Produces({ "application/vnd.epages.v1+json" })
    @Consumes({ "application/json" })
    public Response updateLineItem(@PathParam("shopId") String shopId, @PathParam("cartId") GUID cartId, @PathParam("lineItemId") GUID lineItemId,
                                   LineItemInput item)
    {
        // The line item id is turned into the SOAP alias inside the service, so the caller passes
        // the plain GUID.
        Cart updatedCart = lineItemService.updateLineItem(shopId, cartId, lineItemId, item);
        return Response.ok(updatedCart).build();
    }

    /**
     * Removes a cart line item.
     *
     * @param cartId     the id of the cart to delete the line item from
     * @param lineItemId the id of the line item to delete
     * @return status 200 with the full cart definition without the product line item
     */
    @DELETE
    @Path("{cartId}/line-items/{lineItemId}")
    @Produces({ "application/vnd.epages.v1+json" })
    public Response deleteLineItem(@PathParam("shopId") String shopId, @PathParam("cartId") GUID cartId, @PathParam("lineItemId") GUID lineItemId)
    {
        // Deleting a line item that is not in the cart surfaces as NoSuchElementException.
        Cart updatedCart = lineItemService.deleteLineItem(shopId, cartId, lineItemId);
        return Response.ok(updatedCart).build();
    }

}
