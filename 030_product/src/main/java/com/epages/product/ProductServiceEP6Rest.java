/*
 * Loads a shop's products from a REST backend and tidies them before returning them. The
 * single-product, by-id and start-page methods each build a path plus currency and locale
 * parameters, have the factory create a request for the shop's public id, and send a GET asking
 * for a versioned JSON media type. getProduct and getProducts then run the call, rewrite the
 * product links through the injected converter and clean the HTML descriptions against the shop
 * base URI. getAll first asks the search service for matching product GUIDs, loads them through
 * getByIds and then overwrites the page fields with the search paging. A WebApplicationException
 * from any call is rethrown as a WebApplicationClientException.
 */
package com.epages.product;

import com.epages.commons.guid.GUID;
import com.epages.commons.html.HtmlCleaner;
import com.epages.ep6.rest.client.InvocationBuilderFactory;
import com.epages.metadata.product.category.CategoryService;
import com.epages.search.api.ProductSearchRequest;
import com.epages.search.api.SearchRequest;
import com.epages.search.api.Searcher;
import com.epages.search.api.model.ProductResult;
import com.epages.search.api.model.SearchParams;
import com.epages.search.api.model.SearchResponse;
import com.epages.shop.ShopRequestContext;
import com.epages.ws.rs.Link;
import com.epages.ws.rs.PageEP6;
import com.epages.ws.rs.ext.WebApplicationClientException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.client.Invocation;
import javax.ws.rs.core.GenericType;
import javax.ws.rs.core.UriBuilder;

import org.springframework.core.convert.converter.Converter;

/**
 * Package-private, with every collaborator supplied through the injected constructor; it keeps no
 * state of its own between calls.
 */
final class ProductServiceEP6Rest implements ProductService {

    private final InvocationBuilderFactory invocationBuilderFactory;
    /**
     * Rewrites link lists one-to-one. It is applied to product links, shipping-method links and
     * the links of the lowest-price variation.
     */
    private final Converter<List<Link>, List<Link>> converter;
    private final CategoryService categoryService;
    private final Searcher searcher;

    @Inject
    public ProductServiceEP6Rest(InvocationBuilderFactory invocationBuilderFactory,
            Converter<List<Link>, List<Link>> converter, CategoryService categoryService, Searcher searcher) {
        this.invocationBuilderFactory = invocationBuilderFactory;
        this.converter = converter;
        this.categoryService = categoryService;
        this.searcher = searcher;
    }

    @Override
    public ProductApi get(ShopRequestContext shopReqCtx, GUID productGuid) {
        final String path = "/products/" + productGuid.getValue();
        // Each parameter name maps to an array so that one name can carry several values, as the
        // id parameter does in getByIds.
        final Map<String, Object[]> params = new HashMap<String, Object[]>();
        params.put("currency", new Object[] { shopReqCtx.getCurrency().toString() });
        params.put("locale", new Object[] { shopReqCtx.getLocale().toString() });
        final Invocation.Builder invBuilder = this.invocationBuilderFactory.create(shopReqCtx.getShopPublicId(), path, params);
        final Invocation invocation = invBuilder.accept("application/vnd.epages.v1+json, application/json").buildGet();
        return getProduct(invocation, shopReqCtx);
    }

    @Override
    public PageEP6<ProductApi> getByIds(ShopRequestContext shopReqCtx, List<GUID> guids) {
        // An empty GUID list returns an empty page with no REST call. getAll reaches this path
        // whenever the search finds no hits.
        if (guids.isEmpty()) {
            return new PageEP6<ProductApi>();
        }
        final String path = "/products/";
        final Map<String, Object[]> params = new HashMap<String, Object[]>();
        params.put("currency", new Object[] { shopReqCtx.getCurrency().toString() });
        params.put("locale", new Object[] { shopReqCtx.getLocale().toString() });

        // Each GUID becomes one value of the multi-valued id parameter. For three GUIDs the
        // request carries id three times, in list order. Unlike get, this uses toString rather
        // than getValue.
        String[] ids = new String[guids.size()];
        for (int i = 0; i < guids.size(); i++) {
            ids[i] = guids.get(i).toString();
        }
        params.put("id", ids);
        final Invocation.Builder invBuilder = this.invocationBuilderFactory.create(shopReqCtx.getShopPublicId(), path, params);
        final Invocation invocation = invBuilder.accept("application/vnd.epages.v1+json, application/json").buildGet();
        return getProducts(invocation, shopReqCtx);
    }

    @Override
    public PageEP6<ProductApi> getRootCategoryProducts(ShopRequestContext shopReqCtx) {
        final String path = "/start-page/products/";
        final Map<String, Object[]> params = new HashMap<String, Object[]>();
        params.put("currency", new Object[] { shopReqCtx.getCurrency().toString() });
        params.put("locale", new Object[] { shopReqCtx.getLocale().toString() });
        // Only this listing sends paging from the context; getByIds sends none, and getAll sets
        // paging on the page afterwards.
        params.put("resultsPerPage", new Object[] { shopReqCtx.getResultsPerPage() });
        params.put("page", new Object[] { shopReqCtx.getPage() });
        final Invocation.Builder invBuilder = this.invocationBuilderFactory.create(shopReqCtx.getShopPublicId(), path, params);
        final Invocation invocation = invBuilder.accept("application/vnd.epages.v1+json, application/json").buildGet();
        return getProducts(invocation, shopReqCtx);
    }

    /**
     * Links are converted before HTML cleanup, and both steps change the fetched object in place.
     */
    private ProductApi getProduct(Invocation invocation, ShopRequestContext shopReqCtx) {
        final ProductApi product = doRestCall(invocation, ProductApi.class);
        convertProductLinks(product);
        cleanupHtml(product, shopReqCtx.getShopBaseUri());
        return product;
    }

    private PageEP6<ProductApi> getProducts(Invocation invocation, ShopRequestContext shopReqCtx) {
        final PageEP6<ProductApi> products = doRestCall(invocation, ProductApi.PAGE_TYPE);
        convertProductsLinks(products);
        cleanupHtml(products, shopReqCtx.getShopBaseUri());
        return products;
    }

    /**
     * Single objects use this Class overload. Pages use the GenericType overload below, because a
     * Class literal cannot express the type PageEP6 of ProductApi.
     */
    private <T> T doRestCall(Invocation invocation, Class<T> type) {
        try {
            return invocation.invoke(type);
        } catch (final WebApplicationException e) {
            throw new WebApplicationClientException(e);
        }
    }

    private <T> T doRestCall(Invocation invocation, GenericType<T> genericType) {
        try {
            return invocation.invoke(genericType);
        } catch (final WebApplicationException e) {
            throw new WebApplicationClientException(e);
        }
    }

    private void convertProductsLinks(PageEP6<ProductApi> products) {
        for (ProductApi p : products.getItems()) {
            convertProductLinks(p);
        }
    }

    /**
     * The whole link list is replaced: the old links are removed and the converted ones added.
     * Shipping-method links are converted only when the product has them.
     */
    private void convertProductLinks(ProductApi result) {
        List<Link> convertedLinks = this.converter.convert(result.getLinks());
        result.removeLinks();
        result.add(convertedLinks);

        if(result.getShippingMethodsRestrictedTo() != null) {
            List<Link> shippingMethodLinks = this.converter.convert(result.getShippingMethodsRestrictedTo());
            result.setShippingMethodsRestrictedTo(shippingMethodLinks);
        }
    }

    /**
     * Both descriptions are passed through the HTML cleaner with the shop base URI, and the
     * results replace the originals.
     */
    private void cleanupHtml(ProductApi product, String baseUri) {
        product.setShortDescription(HtmlCleaner.cleanHtml(product.getShortDescription(), baseUri));
        product.setDescription(HtmlCleaner.cleanHtml(product.getDescription(), baseUri));
    }

    private void cleanupHtml(PageEP6<ProductApi> products, String baseUri) {
        for (ProductApi product : products.getItems()) {
            cleanupHtml(product, baseUri);
        }
    }

    @Override
    public PageEP6<ProductApi> getAll(final ShopRequestContext reqCtx, final ProductApi.SortAttribute attribute, final SortDirection direction,
	    final String query, final GUID categoryId) {
	// The category id is resolved with the category service while the search parameters are built.
	SearchParams params = new SearchParamsBuilder(reqCtx).withSortAttribute(attribute).withSortDirection(direction)
		.withQuery(query).withCategoryId(categoryId, categoryService).build();
	SearchRequest request = new ProductSearchRequest.Builder(reqCtx.getShopStorename(), reqCtx.getShopGuid(), params)
		.build();
	final SearchResponse response = searcher.search(request);
	// GUIDs keep the order of the search hits. getByIds then requests them in that order.
	List<GUID> resultGuids = getResultGuids(response);
	final PageEP6<ProductApi> products = getByIds(reqCtx, resultGuids);
	// The page from getByIds covers only the fetched ids, so its paging fields are replaced. For
	// example, with page 3, 10 results per page and 250 hits, the page holds up to 10 products but
	// reports size 250.
	products.setPage(reqCtx.getPage());
	products.setResultsPerPage(reqCtx.getResultsPerPage());
	products.setSize(response.getSize());
	return products;
    }

    private static List<GUID> getResultGuids(final SearchResponse response) {
	// The list is presized to the hit count, since exactly one GUID is added per hit.
	final List<GUID> guids = new ArrayList<GUID>(response.getProducts().size());
	for (final ProductResult res : response.getProducts()) {
	    guids.add(res.getGuid());
	}
	return guids;
    }

    @Override
    public CustomAttributes getCustomAttributes(ShopRequestContext shopRequestContext, GUID productGuid) {
        // UriBuilder joins the segments into products, the GUID value and custom-attributes. Only
        // locale is sent here, with no currency.
        final String path = UriBuilder.fromPath("products").path(productGuid.getValue()).path("custom-attributes").build().toString();
        final String shopPublicId = shopRequestContext.getShopPublicId();
        final Map<String, Object[]> params = new HashMap<String, Object[]>();
        params.put("locale", new Object[]{ shopRequestContext.getLocale().toString() });
        final Invocation.Builder builder = invocationBuilderFactory.create(shopPublicId, path, params);
        final Invocation invocation = builder.accept("application/vnd.epages.v1+json, application/json").buildGet();
        // Custom attributes are returned as received, with no link conversion or HTML cleanup.
        try {
            return invocation.invoke(CustomAttributes.class);
        } catch (WebApplicationException e) {
            throw new WebApplicationClientException(e);
        }
    }

    @Override
    public SimpleVariation getLowestPriceVariation(ShopRequestContext shopReqCtx, GUID productId) {
        final String path = "/products/" + productId.getValue() + "/lowest-price";
        final Map<String, Object[]> params = new HashMap<String, Object[]>();
        params.put("currency", new Object[] { shopReqCtx.getCurrency().toString() });
        params.put("locale", new Object[] { shopReqCtx.getLocale().toString() });
        final Invocation.Builder invBuilder = this.invocationBuilderFactory.create(shopReqCtx.getShopPublicId(), path, params);
        final Invocation invocation = invBuilder.accept("application/vnd.epages.v1+json, application/json").buildGet();
        SimpleVariation result = null;
        try {
            // The variation's links are converted the same way as product links. Its text gets no
            // HTML cleanup.
            result = invocation.invoke(SimpleVariation.class);
            List<Link> convertedLinks = this.converter.convert(result.getLinks());
            result.removeLinks();
            result.add(convertedLinks);
        } catch (WebApplicationException e) {
            throw new WebApplicationClientException(e);
        } 
        return result;
    }

}
