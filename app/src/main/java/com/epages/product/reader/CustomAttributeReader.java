/*
 * Shared base of the custom attribute readers. The constructor chooses where the language comes
 * from and turns each row into a CustomAttributeMapEntry. addToProduct then routes the entry to
 * the product or variation named by its key, either as a separate custom attribute or into a
 * multi-select attribute.
 */
package com.epages.product.reader;

import com.epages.datasource.api.DataSourceLookup;
import com.epages.product.Product;
import com.epages.product.attribute.entry.CustomAttribute;
import com.epages.product.attribute.entry.CustomAttributeMapEntry;
import com.epages.product.attribute.entry.CustomAttributeValue;
import com.epages.product.attribute.entry.CustomSearchFilterAttributeType;
import com.epages.product.attribute.entry.LocalizedKey;

/**
 * Custom attributes of one kind: a single value per language, or with multiSelect several values
 * collected into one multi-select attribute.
 */
abstract class CustomAttributeReader extends StoreAttributeReader<CustomAttributeValue, CustomAttributeMapEntry> {

    /**
     * When true, values are gathered into the target's multi-select attribute for their localized
     * key instead of each becoming its own custom attribute.
     */
    private final boolean multiSelect;

    CustomAttributeReader(AttributeValidator validator, DataSourceLookup dataSourceLookup, String table, CustomSearchFilterAttributeType type,
            boolean localized, boolean multiSelect) {
        // Localized tables take each row's own language. Other tables join the shop's locales, so
        // one row yields one entry per shop locale: the key carries that locale, but the value is
        // given no language.
        super(validator, dataSourceLookup, table, localized ? Languages.ROW : Languages.SHOP,
                (key, rs, lang) -> new CustomAttributeMapEntry(key, new LocalizedKey(key.getName(), lang),
                        new CustomAttributeValue(key.getName(), type, rs.getString("value"), rs.getBoolean("issearchfilter"), localized ? lang : null)));
        this.multiSelect = multiSelect;
    }

    @Override
    public void addToProduct(Product product, CustomAttributeMapEntry entry) {
        Product target = target(product, entry.getKey());
        // A row of a variation that is not among the product's sub-products is dropped.
        if (target == null) {
            return;
        }
        if (multiSelect) {
            target.getMultiSelectAttribute(entry.getLocalizedKey()).add(entry.getValue());
        } else {
            target.addCustomAttribute(new CustomAttribute(entry.getLocalizedKey(), entry.getValue()));
        }
    }
}
