package com.epages.product.portal;

import com.epages.oauth1.OAuth1ShopIdAuthorization;
import com.google.common.io.ByteStreams;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;

import javax.annotation.security.RolesAllowed;
import javax.inject.Inject;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.StreamingOutput;

/**
 * Rest resource for the general product portal of a shop.
 *
 * 1. Stream the CSV product feed file
 */
@Path("shops/{shopId}/product-portals/general")
@RolesAllowed(value = { "products_read_batch" })
@OAuth1ShopIdAuthorization
public final class ProductPortalResource {

    private final ProductExporter productExporter;

    // Filled from the request URL and read later inside write().
    @PathParam("shopId")
    private String shopId;

    @Inject
    public ProductPortalResource(ProductExporter productExporter) {
        this.productExporter = productExporter;
    }

    /**
     * Create a general product portal including all products for a shop.
     *
     * @return JAXRS StreamingOutput containing CSV byte data
     */
    @GET
    @Path("products")
    @Produces(MediaType.APPLICATION_OCTET_STREAM)
    public StreamingOutput getProducts() throws FileNotFoundException, IOException {
        // The lookup and file read happen only when the body is written, so failures surface
        // during streaming.
        return new StreamingOutput() {
            @Override
            public void write(OutputStream output) throws IOException {
                File csvFile = productExporter.getExportFilepath(shopId);
                // try-with-resources closes the file; ByteStreams.copy leaves the response stream
                // open.
                try (FileInputStream input = new FileInputStream(csvFile)) {
                    ByteStreams.copy(input, output);
                }
            }
        };
    }
}
