/*
 * Reads attr_localizedstring and joins the language table, so each row carries its own locale.
 * Each value is added as a localized string attribute, keyed by attribute name and language, to
 * the product or variation named by the row's key.
 */
package com.epages.product.reader;

import com.epages.datasource.api.DataSourceLookup;
import com.epages.product.Product;
import com.epages.product.attribute.entry.AttributeMapEntry;
import com.epages.product.attribute.entry.LocalizedAttributeMapEntry;
import com.epages.product.attribute.entry.LocalizedKey;
import com.epages.product.attribute.entry.LocalizedStringAttribute;

import javax.inject.Inject;

/**
 * Localized string attributes: Name, Description, Text, Keywords and others (table
 * attr_localizedstring).
 */
public class LocalizedStringAttributeReader extends StoreAttributeReader<String, AttributeMapEntry<String>> {

    @Inject
    public LocalizedStringAttributeReader(AttributeValidator validator, DataSourceLookup dataSourceLookup) {
        super(validator, dataSourceLookup, "attr_localizedstring", Languages.ROW,
                (key, rs, lang) -> new LocalizedAttributeMapEntry(key, new LocalizedKey(key.getName(), lang), rs.getString("value")));
    }

    @Override
    public void addToProduct(Product product, AttributeMapEntry<String> entry) {
        Product target = target(product, entry.getKey());
        if (target != null) {
            // The cast holds because this class's mapper only builds LocalizedAttributeMapEntry
            // objects. The null check skips rows for a variation the product lacks.
            target.addLocalizedAttribute(new LocalizedStringAttribute(((LocalizedAttributeMapEntry) entry).getLocalizedKey(), entry.getValue()));
        }
    }
}
