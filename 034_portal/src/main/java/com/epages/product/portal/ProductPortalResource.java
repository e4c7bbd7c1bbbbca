/*
 * Serves a shop's product CSV at GET shops/{shopId}/products/export, guarded by the
 * products_read_batch role. It asks the exporter for the feed file's location, then streams the
 * file's bytes into the response.
 */
package com.epages.product.portal;

import com.epages.shop.ShopIdAuthorization;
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
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.StreamingOutput;

@Path("shops/{shopId}/products")
@RolesAllowed("products_read_batch")
@ShopIdAuthorization
public final class ProductPortalResource {

    /**
     * Filled from the request path and used only to look up the export file.
     */
    @PathParam("shopId")
    private String shopId;

    private final ProductExporter productExporter;

    @Inject
    public ProductPortalResource(final ProductExporter productExporter) {
        this.productExporter = productExporter;
    }

    @GET
    @Path("export")
    @Produces("application/vnd.epages.v1+csv, text/csv")
    public StreamingOutput getProducts() {

        // The location is resolved before the response starts, so a failing REST call surfaces
        // here rather than mid-stream.
        final File csvFile = productExporter.getExportFilepath(shopId);

        return new StreamingOutput() {
            @Override
            public void write(OutputStream output) {
                // The file is opened only while the body is written. A missing file maps to 404
                // and other read errors to a server error, but bytes already sent cannot be
                // recalled.
                try (FileInputStream input = new FileInputStream(csvFile)) {
                    ByteStreams.copy(input, output);
                } catch (FileNotFoundException e) {
                    throw new WebApplicationException("Cannot find CSV file", e, Response.Status.NOT_FOUND);
                } catch (IOException e) {
                    throw new WebApplicationException("Failed accesing to the CSV file", e);
                }
            }
        };
    }
}
