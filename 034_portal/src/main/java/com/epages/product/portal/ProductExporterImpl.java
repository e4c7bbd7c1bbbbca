/*
 * Resolves where a shop's product feed file lies by sending a GET, scoped to the given shop id, to
 * product_portals/products_feed_file and wrapping the returned path in a File.
 */
package com.epages.product.portal;

import com.epages.ep6.rest.client.InvocationBuilder;
import com.google.inject.Inject;

import java.io.File;

import javax.ws.rs.client.Invocation;

final class ProductExporterImpl implements ProductExporter {

    private final InvocationBuilder invocationBuilder;

    @Inject
    public ProductExporterImpl(InvocationBuilder invocationBuilder) {
        this.invocationBuilder = invocationBuilder;
    }

    @Override
    public File getExportFilepath(String shopId) {
        Invocation invocation = invocationBuilder
                .shopId(shopId)
                .path("product_portals/products_feed_file")
                .build()
                .buildGet();
        
        RestPath result = invocation.invoke(RestPath.class);

        // Only the path is wrapped; the file is neither checked nor opened here.
        return new File(result.getPath());
    }
}
