/*
 * Attribute entry holding a ProductPopularity under an object id and variation id;
 * SubproductPopularityReader creates these from query rows.
 */
package com.epages.search.popularity;

import com.epages.product.attribute.entry.Attribute;
import com.epages.product.attribute.entry.AttributeKey;

final class ProductPopularityAttribute extends Attribute<ProductPopularity> {
	public ProductPopularityAttribute(int objectId, int variationId, AttributeKey key, ProductPopularity value) {
		super(objectId, variationId, key, value);
	}
}
