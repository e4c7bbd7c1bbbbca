/*
 * Looks up a shop's product feed file location over REST. getExportFilePath builds a GET request
 * for the shop's ProductsFeedFile resource through the injected factory. doRestCall then runs that
 * request, maps the JSON reply onto a RestUrl and rewraps any WebApplicationException as a
 * WebApplicationClientException.
 */
package com.epages.product.portal;

import com.epages.ep6.rest.client.InvocationBuilderFactory;
import com.epages.ws.rs.ext.WebApplicationClientException;
import com.google.inject.Inject;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.client.Invocation;

final class ProductExporterImpl implements ProductExporter {
    private final InvocationBuilderFactory invocationBuilderFactory;


    @Inject
    public ProductExporterImpl(
            InvocationBuilderFactory invocationBuilderFactory) {
        this.invocationBuilderFactory = invocationBuilderFactory;
    }

    @Override
    public RestUrl getExportFilePath(final String shopId) {
        // Create the invocation (rs-client)
        Invocation.Builder builder = invocationBuilderFactory.create(shopId, "ProductsFeedFile");
        // The versioned vendor media type is listed first, with plain JSON as the fallback.
        Invocation invocation = builder.accept("application/vnd.epages.v1+json, application/json").buildGet();

        return doRestCall(invocation, RestUrl.class);
    }


    private <T> T doRestCall(Invocation invocation, Class<T> rootEntity) {
        try {
            // This is a synchronous call that reads the response body into the requested entity
            // class.
            return invocation.invoke(rootEntity);
        } catch (WebApplicationException e) {
            throw new WebApplicationClientException(e);
        }
    }
}
