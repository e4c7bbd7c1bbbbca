/*
 * Turns one Solr result document into a ProductResult for a given locale. Plain fields are copied
 * by name, while the product name and preselected attributes are read from fields prefixed with
 * the locale's language code.
 */
package com.epages.search.solr;

import com.epages.commons.guid.GUID;
import com.epages.index.entities.SolrFieldNames;
import com.epages.search.api.model.ProductResult;
import com.epages.solrclient.document.SolrDocumentToItemConverter;
import com.google.common.collect.Maps;

import java.io.StringReader;
import java.util.Collection;
import java.util.Locale;
import java.util.Map;

import javax.json.Json;
import javax.json.JsonObject;

import org.apache.solr.common.SolrDocument;

final class SolrDocumentToProductConverter implements SolrDocumentToItemConverter<ProductResult> {

    @Override
    public ProductResult createItem(SolrDocument doc, Locale locale) {
        ProductResult product = new ProductResult();
        // The product ID is stored as a string in the index and parsed to an int here; a value
        // that is not a number makes Integer.valueOf throw NumberFormatException.
        product.setObjectId(Integer.valueOf((String) doc.getFieldValue(SolrFieldNames.PRODUCT_ID.get())));
        product.setName((String) getProductNameObject(doc, locale));
        product.setAlias((String) doc.getFieldValue(SolrFieldNames.ALIAS.get()));
        String imageUrl = (String) doc.getFieldValue(SolrFieldNames.IMAGE_THUMBNAIL.get());
        product.setImagePath(imageUrl);
        product.setPath((String) doc.getFieldValue(SolrFieldNames.OBJECT_PATH.get()));
        product.setGuid(new GUID((String) doc.getFieldValue(SolrFieldNames.PRODUCT_GUID.get())));
        product.setMainGuid(new GUID((String) doc.getFieldValue(SolrFieldNames.MAINPRODUCT_GUID.get())));
        product.setPreselectedAttributes(getPreselectedAttributes(doc, locale));
        return product;
    }

    /**
     * Reads a JSON object string such as {"Color":"Red"} and returns it as a map from "Color" to
     * "Red". Each value is read with getString, so only string values fit. With no such field, the
     * map is empty, never null.
     */
    private Map<String, String> getPreselectedAttributes(SolrDocument doc, Locale locale) {
        String preselectedAttributes = (String) doc
            .getFieldValue(SolrFieldNames.PRESELECTED_ATTRIBUTES.getWithPrefix(locale.getLanguage()));
        Map<String, String> map = Maps.newHashMap();
        if (preselectedAttributes != null) {
            JsonObject attrAsJson = Json.createReader(new StringReader(preselectedAttributes)).readObject();
            for (String key : attrAsJson.keySet()) {
                map.put(key, attrAsJson.getString(key));
            }
        }
        return map;

    }

    /**
     * Takes the first value of the language's name field; if the field is missing or empty, the
     * alias is used as the name instead.
     */
    private Object getProductNameObject(SolrDocument doc, Locale locale) {
        Collection<Object> names = doc.getFieldValues(SolrFieldNames.NAME.getWithPrefix(locale.getLanguage()));
        if (names == null || names.isEmpty()) {
            return doc.getFieldValue(SolrFieldNames.ALIAS.get());
        }
        return names.iterator().next();
    }

}
