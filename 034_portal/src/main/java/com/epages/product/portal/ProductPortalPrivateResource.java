/*
 * REST endpoint GET product-portals/shops?storename=... that returns, as JSON, the distinct shop
 * GUIDs that have the portal app installed under that store name.
 */
package com.epages.product.portal;

import static javax.ws.rs.core.MediaType.APPLICATION_JSON;

import com.epages.commons.guid.GUID;

import java.util.List;

import javax.inject.Inject;
import javax.validation.constraints.NotNull;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Response;

@Path("product-portals")
public class ProductPortalPrivateResource {

    private final ProductPortalAppService service;

    @Inject
    public ProductPortalPrivateResource(ProductPortalAppService service) {
        this.service = service;
    }

    @GET
    @Path("shops")
    @Produces(APPLICATION_JSON)
    public Response getListOfShopsToBeExported(@QueryParam("storename") @NotNull String storename) {
        final List<GUID> shops = service.getShops(storename);
        return Response.ok(shops).build();
    }
}
