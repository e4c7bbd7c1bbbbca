/*
 * Serves product reads for a shop by calling the EP6 REST backend through the invocation builder.
 * Filtered or sorted listings first ask the search service for matching product GUIDs, then fetch
 * those products by id. Each product response has its links rewritten by the injected converter,
 * and product descriptions are cleaned against the shop's base URI. Query parameters start from
 * the request context's parameter map, and each method adds its own paging, id or change-date
 * entries before the call. The security context decides whether a single product is read as the
 * detailed type.
 */
package com.epages.product;

import com.epages.commons.guid.GUID;
import com.epages.commons.html.HtmlCleaner;
import com.epages.ep6.rest.client.InvocationBuilder;
import com.epages.search.api.ProductSearchRequest;
import com.epages.search.api.SearchRequest;
import com.epages.search.api.Searcher;
import com.epages.search.api.model.ProductResult;
import com.epages.search.api.model.SearchParams;
import com.epages.search.api.model.SearchResponse;
import com.epages.shop.ShopRequestContext;
import com.epages.ws.rs.Link;
import com.epages.ws.rs.PageEP6;
import com.epages.ws.rs.ResourceSupport;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.inject.Inject;
import javax.ws.rs.core.GenericType;
import javax.ws.rs.core.SecurityContext;

import org.springframework.core.convert.converter.Converter;

final class ProductReadServiceEP6 implements ProductReadService {

    /**
     * Used only by getRootCategoryProducts; unlike the other paths, it starts and ends with a
     * slash.
     */
    private static final String STARTPAGE_RESOURCE_PATH = "/start-page/products/";
    private static final String RESOURCE_UPDATED_PRODUCTS_PATH = "updated-products";

    private final InvocationBuilder invocationBuilder;
    /**
     * Maps a list of backend links to the list put back on a resource; used for resource links and
     * for shipping-method restriction links.
     */
    private final Converter<List<Link>, List<Link>> converter;
    private final com.epages.product.category.CategoryService categoryService;
    private final Searcher searcher;
    private final SecurityContext secCtx;

    @Inject
    public ProductReadServiceEP6(InvocationBuilder invocationBuilder,
            Converter<List<Link>, List<Link>> converter,
            com.epages.product.category.CategoryService categoryService,
            Searcher searcher, 
            SecurityContext secCtx) {
        this.invocationBuilder = invocationBuilder;
        this.converter = converter;
        this.categoryService = categoryService;
        this.searcher = searcher;
        this.secCtx = secCtx;
    }

    @Override
    public ProductApi get(ShopRequestContext shopReqCtx, GUID productGuid) {
        // Expands the product id template, so a GUID value "abc" gives the path "products/abc".
        return invokeGetProduct(shopReqCtx, RESOURCE_ID_URI_BUILDER.build(productGuid.getValue()).toString(), shopReqCtx.getParams());

    }

    @Override
    public PageEP6<ProductApi> getByIds(ShopRequestContext shopReqCtx, List<GUID> guids) {
        // An empty id list returns an empty page without any backend call, which also covers a
        // search that found nothing in getAll.
        if (guids.isEmpty()) {
            return new PageEP6<>();
        }
        final Map<String, Object[]> params = shopReqCtx.getParams();
        // All GUID values go into the single "id" entry as one string array, alongside whatever
        // parameters the context already holds.
        params.put("id", guids.stream().map(guid -> guid.getValue()).toArray(String[]::new));
        return invokeGetProducts(shopReqCtx, RESOURCE_PATH, params);
    }

    @Override
    public PageEP6<ProductApi> getRootCategoryProducts(ShopRequestContext shopReqCtx) {
        final Map<String, Object[]> params = shopReqCtx.getParams();
        // Paging for the start page comes from the request context, not from the caller.
        params.put("resultsPerPage", new Object[] { shopReqCtx.getResultsPerPage() });
        params.put("page", new Object[] { shopReqCtx.getPage() });
        return invokeGetProducts(shopReqCtx, STARTPAGE_RESOURCE_PATH, params);
    }

    @Override
    public PageEP6<ProductApi> getAll(ShopRequestContext reqCtx, ProductApi.SortAttribute attribute, SortDirection direction, String query, GUID categoryId) {
        // The category id is resolved with the category service while building the search
        // parameters; the query and sort options pass straight through.
        final SearchParams params = new SearchParamsBuilder(reqCtx)
                .withSortAttribute(attribute)
                .withSortDirection(direction)
                .withQuery(query)
                .withCategoryId(categoryId, categoryService)
                .build();
        final SearchRequest request = new ProductSearchRequest.Builder(reqCtx.getShopStorename(), 
                reqCtx.getShopGuid(), params).build();
        final SearchResponse response = searcher.search(request);
        // Keeps the search hit order, and the by-id fetch below is given the GUIDs in that order.
        final List<GUID> resultGuids = getResultGuids(response);
        final PageEP6<ProductApi> products = getByIds(reqCtx, resultGuids);
        // Page, page size and total are set from the request and the search response rather than
        // taken from the by-id fetch, so the size reported is the search's size.
        products.setPage(reqCtx.getPage());
        products.setResultsPerPage(reqCtx.getResultsPerPage());
        products.setSize(response.getSize());
        return products;
    }

    private static List<GUID> getResultGuids(final SearchResponse response) {
        // Sized to the number of hits, so filling it never grows the list.
        final List<GUID> guids = new ArrayList<>(response.getProducts().size());
        for (ProductResult res : response.getProducts()) {
            guids.add(res.getGuid());
        }
        return guids;
    }

    @Override
    public CustomAttributes getCustomAttributes(ShopRequestContext shopReqCtx, GUID productId) {
        // For example, GUID value "abc" gives "products/abc/custom-attributes"; custom attributes
        // get neither link conversion nor HTML cleanup.
        final String path = SUBRESOURCE_URI_BUILDER.build(productId.getValue(), "custom-attributes").toString();
        return invokeGetObject(shopReqCtx, path, shopReqCtx.getParams(), CustomAttributes.class);
    }
    
    @Override
    public SimpleVariation getLowestPriceVariation(ShopRequestContext shopReqCtx, GUID productId) {
        final String path = SUBRESOURCE_URI_BUILDER.build(productId.getValue(), "lowest-price").toString();
        final SimpleVariation result = invokeGetObject(shopReqCtx, path, shopReqCtx.getParams(), SimpleVariation.class);
        // The lowest-price variation and the category list get link conversion only, with no HTML
        // cleanup.
        convertLinks(result);
        return result;
    }

    @Override
    public ResourceSupport getProductCategories(ShopRequestContext shopReqCtx, GUID productGuid) {
        final String path = SUBRESOURCE_URI_BUILDER.build(productGuid.getValue(), "categories").toString();
        final ResourceSupport result = invokeGetObject(shopReqCtx, path, shopReqCtx.getParams(), ResourceSupport.class);
        convertLinks(result);
        return result;
    }

    @Override
    public PageEP6<UpdatedProduct> getUpdated(ShopRequestContext shopRequestContext, @Nonnull LastChangedProductProperty property, @Nullable LocalDateTime after) {
        // The property is required and checked up front; "after" may be null and then falls back
        // to a default.
        Objects.requireNonNull(property, "change property must be not null");
        final Map<String, Object[]> params = shopRequestContext.getParams();
        params.put("resultsPerPage", new Object[] { shopRequestContext.getResultsPerPage() });
        params.put("page", new Object[] { shopRequestContext.getPage() });
        // The parameter name depends on the property, and its value is the change-after time
        // chosen below.
        params.put(getKey(property), new Object[] { getChangeAfterValue(after) });
        return invokeGetUpdatedProducts(shopRequestContext, RESOURCE_UPDATED_PRODUCTS_PATH, params);
    }

    /**
     * Maps the two supported properties to their query parameter names; any other constant throws
     * IllegalArgumentException.
     */
    private String getKey(LastChangedProductProperty property) {
        switch (property) {
            case stocklevel:
                return "stockLevelUpdatedSince";
            case attributes:
                return "attributesUpdatedSince";
            default:
                throw new IllegalArgumentException("should not be possible!");
        }
    }

    /**
     * With no "after" time, the window is the last seven days in server local time; for example, a
     * call at 10:00 on the 15th asks for changes since 10:00 on the 8th.
     */
    private LocalDateTime getChangeAfterValue(LocalDateTime after) {
        return after != null
                ? after : LocalDateTime.now().minusDays(7);
    }

    private PageEP6<UpdatedProduct> invokeGetUpdatedProducts(ShopRequestContext shopReqCtx, String path, Map<String, Object[]> params) {
        final PageEP6<UpdatedProduct> products = invokeGetObject(shopReqCtx, path, params, 
                new GenericType<PageEP6<UpdatedProduct>>() {});
        return postProcessUpdatedProducts(products, shopReqCtx);
    }

    private ProductApi invokeGetProduct(ShopRequestContext shopReqCtx, String path, Map<String, Object[]> params) {
        // Callers in the "products_write" role get the response read as ProductDetailsApi;
        // everyone else gets the base ProductApi.
        final Class<? extends ProductApi> responseType = secCtx.isUserInRole("products_write") 
                ? ProductDetailsApi.class : ProductApi.class;
        final ProductApi product = invokeGetObject(shopReqCtx, path, params, responseType);
        return postProcessProducts(product, shopReqCtx);
    }

    private PageEP6<ProductApi> invokeGetProducts(ShopRequestContext shopReqCtx, String path, Map<String, Object[]> params) {
        final PageEP6<ProductApi> products = invokeGetObject(shopReqCtx, path, params, ProductApi.PAGE_TYPE);
        return postProcessProducts(products, shopReqCtx);
    }

    /**
     * Generic-type overload, needed for parameterized responses such as pages; both overloads
     * scope the request to the shop's public id.
     */
    private <T> T invokeGetObject(ShopRequestContext shopReqCtx, String path, Map<String, Object[]> params, GenericType<T> type) {
        return invocationBuilder.shopId(shopReqCtx.getShopPublicId())
                .path(path)
                .queryParams(params)
                .build()
                .get(type);
    }

    /**
     * Class overload for non-generic responses.
     */
    private <T> T invokeGetObject(ShopRequestContext shopReqCtx, String path, Map<String, Object[]> params, Class<T> type) {
        return invocationBuilder.shopId(shopReqCtx.getShopPublicId())
                .path(path)
                .queryParams(params)
                .build()
                .get(type);
    }

    private ProductApi postProcessProducts(ProductApi product, ShopRequestContext shopReqCtx) {
        convertProductLinks(product);
        cleanupHtml(product, shopReqCtx.getShopBaseUri());
        return product;
    }

    private PageEP6<ProductApi> postProcessProducts(PageEP6<ProductApi> products, ShopRequestContext shopReqCtx) {
        convertProductsLinks(products);
        cleanupHtml(products, shopReqCtx.getShopBaseUri());
        return products;
    }

    /**
     * Each updated-product wrapper has its inner product cleaned and link-converted.
     */
    private PageEP6<UpdatedProduct> postProcessUpdatedProducts(PageEP6<UpdatedProduct> products, ShopRequestContext shopReqCtx) {
        products.getItems().forEach(p -> { 
            cleanupHtml(p.getItem(), shopReqCtx.getShopBaseUri());
            convertProductLinks(p.getItem());
        });
        return products;
    }

    private void convertProductsLinks(PageEP6<ProductApi> products) {
        for (ProductApi p : products.getItems()) {
            convertProductLinks(p);
        }
    }

    /**
     * Replaces the object's links with the converted list; removing first keeps the old links from
     * staying next to the converted ones.
     */
    public <T extends ResourceSupport> void convertLinks(T obj) {
        final List<Link> convertedLinks = converter.convert(obj.getLinks());
        obj.removeLinks();
        obj.add(convertedLinks);
    }

    private void convertProductLinks(ProductApi result) {
        convertLinks(result);
        // Shipping restriction links are optional; a null list is left as it is.
        if (result.getShippingMethodsRestrictedTo() != null) {
        	final List<Link> shippingMethodLinks = converter.convert(result.getShippingMethodsRestrictedTo());
        	result.setShippingMethodsRestrictedTo(shippingMethodLinks);
        }
    }

    /**
     * Both the short and the long description pass through the HTML cleaner with the shop's base
     * URI.
     */
    private static void cleanupHtml(ProductApi product, String baseUri) {
        product.setShortDescription(HtmlCleaner.cleanHtml(product.getShortDescription(), baseUri));
        product.setDescription(HtmlCleaner.cleanHtml(product.getDescription(), baseUri));
    }

    private static void cleanupHtml(PageEP6<ProductApi> products, String baseUri) {
        for (ProductApi product : products.getItems()) {
            cleanupHtml(product, baseUri);
        }
    }

}
