package com.epages.product.portal;

import com.epages.shop.ShopIdAuthorization;

import java.io.File;

import javax.annotation.security.RolesAllowed;
import javax.inject.Inject;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

/**
 * Callers need one of the listed roles and must also pass the shop-ID authorization check.
 */
@Path("shops/{shopId}/product-portals/general")
@RolesAllowed({ "sf", "products_read" })
@ShopIdAuthorization
public final class ProductPortalResource {

    private final ProductExporter productExporter;
    // This is injected from the request path on each request, so the shop comes from the URL.
    @PathParam("shopId") private String shopId;

    @Inject
    public ProductPortalResource(ProductExporter productExporter) {
        this.productExporter = productExporter;
    }

    @GET
    @Path("products")
    @Produces(MediaType.APPLICATION_OCTET_STREAM)
    public Response getProducts() {
        // The returned URL string is used directly as a local filesystem path.
        RestUrl csvFilePath = productExporter.getExportFilePath(shopId);
        File outputFile = new File(csvFilePath.getUrl());

        if (outputFile.exists()) {
            // The download name is only the file's last path segment, so the directory is not sent
            // to the client.
            return Response.ok(outputFile, MediaType.APPLICATION_OCTET_STREAM)
                    .header("Content-Disposition", "attachment; filename=\""+outputFile.getName()+"\"" )
                    .build();
        }
        // This covers the case where no file exists at the returned path.
        return Response.status(Response.Status.NOT_FOUND).build();
    }

}
