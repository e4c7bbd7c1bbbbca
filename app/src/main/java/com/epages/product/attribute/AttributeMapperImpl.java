/*
 * Accumulates a shop's search filter attributes from products and their variations, keyed by
 * indexed field name. mapAttributes reads the main product first, then each sub product. Every
 * localized and every multi-select value flagged as a search filter is added to the attribute for
 * its field, and that attribute is created the first time the field appears. The map, with the
 * shop GUID as id, is the persisted state, so repeated calls over a shop's products grow one
 * shared collection.
 */
package com.epages.product.attribute;

import com.epages.product.IProduct;
import com.epages.product.Product;
import com.epages.product.SubProduct;
import com.epages.product.attribute.entry.CustomAttribute;
import com.epages.product.attribute.entry.CustomAttributeValue;
import com.epages.product.attribute.entry.CustomSearchFilterAttribute;
import com.epages.product.attribute.entry.LocalizedKey;
import com.epages.product.attribute.entry.MultiCustomAttribute;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import org.springframework.data.annotation.Id;

/**
 * The search filter attributes of a shop by field name; stored as one document per shop.
 */
public class AttributeMapperImpl implements AttributeMapper {

    @Id
    private String shopGUID;
    /**
     * Insertion order keeps the attributes in the order their fields were first seen.
     */
    private Map<String, CustomSearchFilterAttribute> attributes = new LinkedHashMap<>();

    public AttributeMapperImpl() {
    }

    public AttributeMapperImpl(String shopGUID) {
        this.shopGUID = shopGUID;
    }

    /**
     * Package-private so that the service can stamp the shop id just before it saves.
     */
    void setShopGUID(String shopGUID) {
        this.shopGUID = shopGUID;
    }

    @Override
    public void mapAttributes(Product product) {
        map(product);
        for (SubProduct variation : product.getSubProducts()) {
            map(variation);
        }
    }

    private void map(IProduct product) {
        for (CustomAttribute attribute : product.getAllLocalizedCustomAttributes()) {
            map(attribute.getKey(), attribute.getValue());
        }
        for (MultiCustomAttribute attribute : product.getAllMultiSelectCustomAttributes()) {
            for (CustomAttributeValue value : attribute.getValue()) {
                map(attribute.getKey(), value);
            }
        }
    }

    private void map(LocalizedKey key, CustomAttributeValue value) {
        if (value.isSearchFilter()) {
            // The first value for a field, e.g. "Weight_Float", fixes the attribute's name, type
            // and language; the language comes from the key, not the value. Later values for that
            // field only add their text, which addValue skips if already present.
            attributes.computeIfAbsent(value.getFieldName(),
                    field -> new CustomSearchFilterAttribute(field, value.getAttributeName(), key.getLang(), value.getType()))
                    .addValue(value.getValue());
        }
    }

    @Override
    public Collection<CustomSearchFilterAttribute> getAttributes() {
        // Returns the map's live values view, so later mapping shows up in it.
        return attributes.values();
    }
}
