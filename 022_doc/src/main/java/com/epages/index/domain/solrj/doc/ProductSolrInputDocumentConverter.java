/*
 * Turns a product group into one Solr document. The default product is written first and supplies
 * the identity fields, categories and prices. The group's other sub-products, and the group itself
 * when it is not the default, then add their searchable values (names, attributes, manufacturer
 * data) to the same fields. Every write goes through add, which drops nulls, skips values already
 * present on multi-valued fields, and ignores writes to single-valued fields that already exist.
 * As a result, whatever is written first wins for single-valued fields.
 */
package com.epages.index.domain.solrj.doc;

import com.epages.commons.time.SystemTime;
import com.epages.index.entities.solrj.doc.SolrFieldNames;
import com.epages.product.IProduct;
import com.epages.product.SubProduct;
import com.epages.product.attribute.entry.AttributeKey;
import com.epages.product.attribute.entry.CustomAttributeValue;
import com.epages.product.attribute.entry.CustomSearchFilterAttributeType;
import com.epages.product.attribute.entry.FilePath;
import com.epages.product.attribute.entry.LocalizedKey;
import com.epages.product.attribute.entry.MultiSelectCustomAttributeValue;
import com.epages.solrclient.document.SolrInputDocumentConverter;

import java.util.Collection;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Named;

import org.apache.solr.common.SolrInputDocument;

public class ProductSolrInputDocumentConverter implements SolrInputDocumentConverter<IProduct> {

    private static final String NAME_ATTRIBUTE = "Name";
    private static final String KEYWORDS_ATTRIBUTE = "Keywords";
    private static final String TEXT_ATTRIBUTE = "Text";
    private static final String DESCRIPTION_ATTRIBUTE = "Description";
    /**
     * Suffix for companion fields that hold a negated number; the price converter also uses it.
     */
    static final String INV_SUFFIX = "_INV";
    private final CategorySolrInputDocumentConverter categConverter;
    private final SolrInputDocumentConverter<IProduct> priceConverter;

    @Inject
    public ProductSolrInputDocumentConverter(CategorySolrInputDocumentConverter categConverter, @Named("price") SolrInputDocumentConverter<IProduct> priceConverter) {
        this.categConverter = categConverter;
        this.priceConverter = priceConverter;
    }

    @Override
    public SolrInputDocument create(IProduct productGroup) {
        SolrInputDocument doc = new SolrInputDocument();
        IProduct defaultProduct = productGroup.getDefault();
        // Must run before the other variations, because single-valued fields keep the first value
        // written.
        addDefaultProductValues(defaultProduct, doc);
        for (SubProduct subProduct : productGroup.getSubProducts()) {
            // The default product was fully written by addDefaultProductValues, so it is skipped
            // here.
            if (subProduct.equals(defaultProduct)) {
                continue;
            }
            // Each other variation adds only its sparse data, as extra values on the multi-valued
            // fields.
            addAllVariationValues(subProduct.getSparseData(), doc);
        }
        // MAINPRODUCT_GUID holds the group's guid, while PRODUCT_GUID holds the default product's
        // guid.
        addSingleValued(SolrFieldNames.MAINPRODUCT_GUID.get(), productGroup.getGuid(), doc);

        // When the group is itself the default product, its values are already in the document.
        if (!productGroup.equals(defaultProduct)) {
            addMasterValues(productGroup, doc);
        }
        return doc;
    }

    private void addMasterValues(IProduct productGroup, SolrInputDocument doc) {
        addAllVariationValues(productGroup, doc);
    }

    private void addAllVariationValues(IProduct product, SolrInputDocument doc) {
        addAliases(product, doc);
        addNames(product, doc);
        addLocalisedCustomAttributes(product, doc);
        addLocalisedMultiselectAttributes(product, doc);
        addLocalisedAttributes(product, doc);
        addAttributes(product, doc);
        addManufacturer(product, doc);
        addManufacturerSKU(product, doc);
        addUPCEAN(product, doc);
    }

    private void addDefaultProductValues(IProduct product, SolrInputDocument doc) {
        addSingleValued(SolrFieldNames.PRODUCT_ID.get(), product.getObjectId(), doc);
        addSingleValued(SolrFieldNames.ALIAS.get(), product.getAlias(), doc);
        addSingleValued(SolrFieldNames.PRODUCT_GUID.get(), product.getGuid(), doc);
        addSingleValued(SolrFieldNames.IS_NEW.get(), product.isNew(), doc);
        addSingleValued(SolrFieldNames.IS_VISIBLE.get(), product.isVisible(), doc);
        addSingleValued(SolrFieldNames.SHOP_GUID.get(), product.getShopGUID(), doc);
        addSingleValued(SolrFieldNames.RATING.get(), product.getRating(), doc);
        // The current time in seconds, taken at conversion, not a value read from the product.
        addSingleValued(SolrFieldNames.CREATED_ON.get(), SystemTime.asSeconds(), doc);
        addImageThumbnail(product, doc);
        categConverter.addCategories(product.getCategories(), doc);
        // putAll copies the price document's fields by name, replacing any field of this document
        // that has the same name.
        doc.putAll(priceConverter.create(product));


        addAllVariationValues(product, doc);
    }

    private void addAliases(IProduct product, SolrInputDocument doc) {
        addMultiValued(SolrFieldNames.ALIASES.get(), product.getAlias(), doc);
    }

    private void addImageThumbnail(IProduct product, SolrInputDocument doc) {
        FilePath imageThumbnail = product.getImageThumbnail();
        if (imageThumbnail != null) {
            addSingleValued(SolrFieldNames.IMAGE_THUMBNAIL.get(), imageThumbnail.getPathString(), doc);
        }
    }

    private void addLocalisedCustomAttributes(IProduct product, SolrInputDocument doc) {
        for (Map.Entry<LocalizedKey, CustomAttributeValue> entry : product.getAllAttributes(LocalizedKey.class, CustomAttributeValue.class)) {
            CustomAttributeValue value = entry.getValue();
            // Boolean values are only faceted, and only when they are search filters. Float and
            // Integer search filters get the value plus the negated value in the _INV field.
            // Predefined strings are faceted when they are filters. Float, Integer and predefined
            // strings are always added to the language's search field, and any other type is
            // ignored. For example, a filter Integer 7 on field F gives F=7, F_INV=-7 and 7 in the
            // search field for that language.
            if (CustomSearchFilterAttributeType.Boolean.equals(value.getType())) {
                if (value.isSearchFilter()) {
                    addValueToFacetField(doc, value.getFieldName(), value.getBooleanValue());
                }
            } else if (CustomSearchFilterAttributeType.Float.equals(value.getType())) {
                if (value.isSearchFilter()) {
                    addMultiValued(value.getFieldName(), value.getDoubleValue(), doc);
                    addMultiValued(value.getFieldName() + INV_SUFFIX, -value.getDoubleValue(), doc);
                }
                addValueToSearchField(doc, entry.getKey().getLang(), value.getDoubleValue());
            } else if (CustomSearchFilterAttributeType.Integer.equals(value.getType())) {
                if (value.isSearchFilter()) {
                    addMultiValued(value.getFieldName(), value.getIntegerValue(), doc);
                    addMultiValued(value.getFieldName() + INV_SUFFIX, -value.getIntegerValue(), doc);
                }
                addValueToSearchField(doc, entry.getKey().getLang(), value.getIntegerValue());
            } else if (CustomSearchFilterAttributeType.PreDefString.equals(value.getType())
                    || CustomSearchFilterAttributeType.PreDefLocalizedString.equals(value.getType())) {
                if (value.isSearchFilter()) {
                    addValueToFacetField(doc, value.getFieldName(), value.getValue());
                }
                addValueToSearchField(doc, entry.getKey().getLang(), value.getValue());
            }
        }
    }

    private void addLocalisedMultiselectAttributes(IProduct product, SolrInputDocument doc) {
        for (Map.Entry<LocalizedKey, MultiSelectCustomAttributeValue> entry : product.getAllAttributes(LocalizedKey.class,
                MultiSelectCustomAttributeValue.class)) {
            String lang = entry.getKey().getLang();
            // Each selected value of a multi-select entry is treated like a predefined string:
            // faceted if it is a filter, always searchable.
            for (CustomAttributeValue value : entry.getValue()) {
                if (value.isSearchFilter()) {
                    addValueToFacetField(doc, value.getFieldName(), value.getValue());
                }
                addValueToSearchField(doc, lang, value.getValue());
            }
        }
    }

    static void addValueToFacetField(SolrInputDocument doc, String fieldName, Object value) {
        addMultiValued(fieldName, value, doc);
    }

    static void addValueToSearchField(SolrInputDocument doc, String lang, Object value) {
        // One field per language, so values of all attributes in that language collect together.
        addMultiValued(SolrFieldNames.PREDEFVALUES.getWithPrefix(lang), value, doc);
    }

    private void addUPCEAN(IProduct product, SolrInputDocument doc) {
        addMultiValued(SolrFieldNames.UPCEAN.get(), product.getUpcean(), doc);
    }

    private void addManufacturerSKU(IProduct product, SolrInputDocument doc) {
        addMultiValued(SolrFieldNames.MANUFACTURER_SKU.get(), product.getManufacturerSKU(), doc);
    }

    private void addManufacturer(IProduct product, SolrInputDocument doc) {
        addSingleValued(SolrFieldNames.MANUFACTURER.get(), product.getManufacturer(), doc);
    }

    private void addLocalisedAttributes(IProduct product, SolrInputDocument doc) {
        for (Map.Entry<LocalizedKey, String> entry : product.getAllAttributes(LocalizedKey.class, String.class)) {
            SolrFieldNames fieldName = getSolrFieldName(entry.getKey());
            // Every localized string is written, and keys not matched in getSolrFieldName, Name
            // included, fall to CUSTOM_LOCALE.
            addMultiValued(fieldName.getWithPrefix(entry.getKey().getLang()), entry.getValue(), doc);
        }
    }

    private SolrFieldNames getSolrFieldName(LocalizedKey localizedKey) {
        switch (localizedKey.getKeyName()) {
            case DESCRIPTION_ATTRIBUTE:
                return SolrFieldNames.DESCRIPTION;
            case TEXT_ATTRIBUTE:
                return SolrFieldNames.TEXT;
            case KEYWORDS_ATTRIBUTE:
                return SolrFieldNames.KEYWORDS;
            default:
                return SolrFieldNames.CUSTOM_LOCALE;
        }
    }

    private void addNames(IProduct product, SolrInputDocument doc) {
        Collection<Map.Entry<LocalizedKey, String>> localisedAttributes = product.getAllAttributes(LocalizedKey.class, String.class);
        for (Map.Entry<LocalizedKey, String> entry : localisedAttributes) {
            LocalizedKey key = entry.getKey();
            if (!NAME_ATTRIBUTE.equals(key.getKeyName())) {
                continue;
            }
            String indexFieldName = SolrFieldNames.NAME.getWithPrefix(key.getLang());
            // Single-valued, so per language the default product's name is kept and other
            // variations' names are dropped.
            addSingleValued(indexFieldName, entry.getValue(), doc);
        }
    }

    private void addAttributes(IProduct product, SolrInputDocument doc) {
        Collection<Map.Entry<AttributeKey, String>> list = product.getAllAttributes(String.class);

        for (Map.Entry<AttributeKey, String> entry : list) {
            String attribute = entry.getValue();
            AttributeKey key = entry.getKey();
            // Exact class comparison, so only keys whose class is exactly LocalizedKey are left
            // out. Every other string attribute goes into the one CUSTOM field.
            if (!key.getClass().equals(LocalizedKey.class)) {
                addMultiValued(SolrFieldNames.CUSTOM.get(), attribute, doc);
            }
        }
    }

    static void addMultiValued(String key, Object value, SolrInputDocument doc) {
        add(key, value, true, doc);
    }

    static void addSingleValued(String key, Object value, SolrInputDocument doc) {
        add(key, value, false, doc);
    }

    private static void add(String key, Object value, boolean allowMultiValues, SolrInputDocument doc) {
        // A null value never creates a field.
        if (value == null) {
            return;
        }
        // && binds tighter than ||, so a value is added when the field is absent, or when the
        // field is multi-valued and does not yet contain the value. For example, "red" written
        // twice to a multi-valued field is stored once, and a second value for an existing
        // single-valued field is ignored.
        if (!doc.containsKey(key) || allowMultiValues && !doc.getFieldValues(key).contains(value)) {
            doc.addField(key, value);
        }
    }
}
