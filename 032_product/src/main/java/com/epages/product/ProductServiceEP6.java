/*
 * Product service that reaches a product REST endpoint through InvocationBuilderFactory;
 * getCustomAttributes sends a request, while the other four operations throw
 * UnsupportedOperationException. ProductPlugin binds it under the "ep6" name, and
 * ProductServiceDecorator calls it only for custom attributes. The request is built from a
 * relative path, the shop public id and a locale parameter, sent as a GET accepting the vendor
 * JSON type, and its body is read as CustomAttributes.
 */
package com.epages.product;

import com.epages.commons.guid.GUID;
import com.epages.ep6.rest.client.InvocationBuilderFactory;
import com.epages.service.api.CustomAttributes;
import com.epages.service.api.ProductService;
import com.epages.service.api.model.Product;
import com.epages.service.api.model.Products;
import com.epages.service.api.model.SortDirection;
import com.epages.shop.ShopRequestContext;
import com.epages.ws.rs.ext.WebApplicationClientException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.client.Invocation;
import javax.ws.rs.core.UriBuilder;

final class ProductServiceEP6 implements ProductService {
    private final InvocationBuilderFactory invocationBuilderFactory;

    @Inject
    public ProductServiceEP6(final InvocationBuilderFactory invocationBuilderFactory) {
        this.invocationBuilderFactory = invocationBuilderFactory;
    }

    @Override
    public Product get(final ShopRequestContext shopRequestContext, final GUID productGuid) {
        throw new UnsupportedOperationException("TODO: use soap instead");
    }

    @Override
    public CustomAttributes getCustomAttributes(final ShopRequestContext shopRequestContext, final GUID productGuid) {
        // UriBuilder puts a slash between segments, so GUID value G gives the relative path
        // products/G/custom-attributes; the shop public id is handed to the factory separately.
        final String path = UriBuilder.fromPath("products")
                .path(productGuid.getValue())
                .path("custom-attributes")
                .build()
                .toString();

        final String shopPublicId = shopRequestContext.getShopPublicId();
        final Map<String, Object[]> params = new HashMap<>();
        // Parameters map a name to its values; the locale is sent as Locale.toString, e.g. de_DE
        // for Locale.GERMANY, so the context must carry a locale.
        params.put("locale", new Object[] {shopRequestContext.getLocale().toString()});
        final Invocation.Builder builder = invocationBuilderFactory.create(shopPublicId, path, params);

        final Invocation invocation = builder.accept("application/vnd.epages.v1+json").buildGet();
        // invoke with a response type throws WebApplicationException for an unsuccessful response
        // status; it is rethrown wrapped in WebApplicationClientException.
        try {
            return invocation.invoke(CustomAttributes.class);
        } catch (final WebApplicationException e) {
            throw new WebApplicationClientException(e);
        }
    }

    @Override
    public Products getAll(final ShopRequestContext reqCtx, final Product.SortAttribute attribute,
            final SortDirection direction, final String query, final GUID categoryId) {
        throw new UnsupportedOperationException("TODO: use soap instead");
    }

    @Override
    public Products getByIds(final ShopRequestContext shopRequestContext, final List<GUID> guids) {
        throw new UnsupportedOperationException("TODO: use soap instead");
    }

    @Override
    public Products getByIdsNoSort(final ShopRequestContext reqCtx, final List<GUID> productGuids) {
        throw new UnsupportedOperationException("TODO: use soap instead");
    }
}
