/*
 * Performs product writes against the EP6 REST backend for the shop named by the request context:
 * delete, JSON Patch update and create. Patch and create results have their links rewritten by the
 * converter, as on the read side. The stock level methods build on other calls: reading goes
 * through the read service's single-product lookup, and updating is sent as a one-operation patch.
 */
package com.epages.product;

import com.epages.commons.guid.GUID;
import com.epages.ep6.rest.client.InvocationBuilder;
import com.epages.shop.ShopRequestContext;
import com.epages.ws.rs.Link;
import com.epages.ws.rs.ResourceSupport;
import com.epages.ws.rs.patch.JsonPatch;
import com.epages.ws.rs.patch.JsonPatchOperation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.ws.rs.client.Entity;
import javax.ws.rs.client.Invocation;

import org.springframework.core.convert.converter.Converter;

final class ProductWriteServiceEP6 implements ProductWriteService {

	private final InvocationBuilder invocationBuilder;
	private final Converter<List<Link>, List<Link>> converter;
	private final ProductReadService productReadService;

	@Inject
	public ProductWriteServiceEP6(InvocationBuilder invocationBuilder, Converter<List<Link>, List<Link>> converter, ProductReadService productReadService) {
		this.invocationBuilder = invocationBuilder;
		this.converter = converter;
		this.productReadService = productReadService;
	}

	@Override
	public void delete(ShopRequestContext shopRequestContext, GUID productGuid) {
		// Delete sends an empty query map rather than the context's parameters.
		final Map<String, Object[]> params = new HashMap<>();
		final String path = RESOURCE_ID_URI_BUILDER.build(productGuid.getValue()).toString();

		final Invocation invocation = invocationBuilder.shopId(shopRequestContext.getShopPublicId())
				.path(path)
				.queryParams(params)
				.build()
				.buildDelete();
		// An EP6 error status (e.g. 404 for an unknown product) is thrown with EP6's response.
		invocation.invoke(Void.class);
	}

	@Deprecated
	@Override
	public StockLevel getStockLevel(ShopRequestContext shopRequestContext, GUID productGuid) {
		// With the read service shown, the product comes back as ProductDetailsApi only for
		// callers in the "products_write" role; any other result makes this cast throw
		// ClassCastException.
		final ProductDetailsApi product = (ProductDetailsApi) productReadService.get(shopRequestContext, productGuid);
		final StockLevel stockLevel = new StockLevel();
		stockLevel.setStocklevel(product.getStocklevel());
		return stockLevel;
	}

	@Deprecated
	@Override
	public StockLevel updateStockLevel(ShopRequestContext shopRequestContext, GUID productGuid, StockLevelUpdate stockLevelUpdate) {
		// The update is a single ADD operation on "/stocklevel" carrying the requested change
		// value.
		final JsonPatchOperation.Builder builder = new JsonPatchOperation.Builder(JsonPatchOperation.JsonPatchOp.ADD, "/stocklevel");
		final JsonPatchOperation jsonPatchOp = builder.value(stockLevelUpdate.getChangeStocklevel()).build();
		final ProductDetailsApi patchedProduct = patch(shopRequestContext, productGuid, new JsonPatch(new JsonPatchOperation[] { jsonPatchOp }));
		final StockLevel stockLevel = new StockLevel();
		// The returned level is whatever the backend reports on the patched product, not a value
		// computed here.
		stockLevel.setStocklevel(patchedProduct.getStocklevel());
		return stockLevel;
	}

	@Override
	public ProductDetailsApi patch(ShopRequestContext shopRequestContext, GUID productGuid, JsonPatch jsonPatch) {
		// The JSON Patch body is sent with the "application/json-patch+json" media type.
		final Entity<JsonPatch> jsonPatchEntity = Entity.entity(jsonPatch, "application/json-patch+json");
		// The generic method call is used because the JAX-RS invoker has no dedicated PATCH
		// method.
		final ProductDetailsApi patchedProduct = invocationBuilder.shopId(shopRequestContext.getShopPublicId())
				.path(RESOURCE_ID_URI_BUILDER.build(productGuid.toString()).toString())
				.queryParams(shopRequestContext.getParams())
				.build()
				.method("PATCH", jsonPatchEntity, ProductDetailsApi.class);

		convertProductLinks(patchedProduct);
		return patchedProduct;
	}

	@Override
	public ProductDetailsApi create(ShopRequestContext shopRequestContext, ProductTemplate productTemplate) {
		// Expands to the bare "products" collection path, to which the new product is posted as
		// JSON.
		final String path = RESOURCE_URI_BUILDER.build().toString();
		final ProductDetailsApi createdProduct = invocationBuilder.shopId(shopRequestContext.getShopPublicId())
				.path(path)
				.queryParams(shopRequestContext.getParams())
				.build()
				.buildPost(Entity.entity(productTemplate, "application/json"))
				.invoke(ProductDetailsApi.class);

		convertProductLinks(createdProduct);
		return createdProduct;
	}

	/**
	 * Converts the product's links and, when present, its shipping restriction links; a null
	 * restriction list is left as it is.
	 */
	private void convertProductLinks(ProductApi result) {
		convertLinks(result);
		if (result.getShippingMethodsRestrictedTo() != null) {
			final List<Link> shippingMethodLinks = converter.convert(result.getShippingMethodsRestrictedTo());
			result.setShippingMethodsRestrictedTo(shippingMethodLinks);
		}
	}

	/**
	 * Removing the links before adding the converted list keeps the old links from staying on the
	 * object.
	 */
	private <T extends ResourceSupport> void convertLinks(T obj) {
		final List<Link> convertedLinks = converter.convert(obj.getLinks());
		obj.removeLinks();
		obj.add(convertedLinks);
	}

}
