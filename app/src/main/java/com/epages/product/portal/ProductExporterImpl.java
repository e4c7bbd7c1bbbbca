/*
 * Looks up where a shop's product feed file lives by calling a REST endpoint for that shop, then
 * wraps the returned path in a File without checking that the file exists.
 */
package com.epages.product.portal;

import com.epages.ep6.rest.client.InvocationBuilderFactory;
import com.epages.ws.rs.ext.WebApplicationClientException;
import com.google.inject.Inject;

import java.io.File;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.client.Invocation;

final class ProductExporterImpl implements ProductExporter {

    private final InvocationBuilderFactory invocationBuilderFactory;

    @Inject
    public ProductExporterImpl(InvocationBuilderFactory invocationBuilderFactory) {
        this.invocationBuilderFactory = invocationBuilderFactory;
    }

    /**
     * Provide the product feed file.
     *
     * This file contains the export from Products to CSV.
     *
     * @return the location of the product feed file
     */
    @Override
    public File getExportFilepath(final String shopId) {
        Invocation.Builder builder = invocationBuilderFactory.create(shopId, "product_portals/products_feed_file");

        // Offers the versioned vendor media type first, with plain JSON as a fallback the server
        // may choose instead.
        Invocation invocation = builder.accept("application/vnd.epages.v1+json, application/json").buildGet();

        RestPath result = doRestCall(invocation, RestPath.class);

        return new File(result.getPath());
    }

    private <T> T doRestCall(Invocation invocation, Class<T> resultType) {
        try {
            return invocation.invoke(resultType);
        } catch (WebApplicationException e) {
            // An HTTP error surfaced as WebApplicationException is rethrown wrapped in
            // WebApplicationClientException, so callers of getExportFilepath see one exception
            // type.
            throw new WebApplicationClientException(e);
        }
    }
}
