/*
 * Reads attr_string without a language join and adds each value as a plain string attribute to the
 * product or variation named by its key.
 */
package com.epages.product.reader;

import com.epages.datasource.api.DataSourceLookup;
import com.epages.product.Product;
import com.epages.product.attribute.entry.AttributeMapEntry;

import javax.inject.Inject;

/**
 * Non-localized string attributes (table attr_string).
 */
public class StringAttributeReader extends StoreAttributeReader<String, AttributeMapEntry<String>> {

    @Inject
    public StringAttributeReader(AttributeValidator validator, DataSourceLookup dataSourceLookup) {
        super(validator, dataSourceLookup, "attr_string", Languages.NONE, (key, rs, lang) -> new AttributeMapEntry<>(key, rs.getString("value")));
    }

    @Override
    public void addToProduct(Product product, AttributeMapEntry<String> entry) {
        Product target = target(product, entry.getKey());
        // A row for a variation that the product does not hold is dropped.
        if (target != null) {
            target.addStringAttribute(entry.getValue());
        }
    }
}
