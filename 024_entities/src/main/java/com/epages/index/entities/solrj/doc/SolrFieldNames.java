package com.epages.index.entities.solrj.doc;

import org.apache.commons.lang.StringUtils;

/**
 * List of default field names that are handled by Index Status, Update etc. related tools. Always
 * use those definitions instead of the actual static strings, otherwise naming errors might occur.
 */
public enum SolrFieldNames {

    /** Custom attribute name. */
    CUSTOM("Custom"),
    /** Image thumbnail image name. */
    IMAGE_THUMBNAIL("ImageThumbnail"),
    /** "Is visible" flag. */
    IS_VISIBLE("IsVisible"),
    /** "Is new" flag. */
    IS_NEW("IsNew"),
    /** Profile alias (eg. dublin-office-zoom-perspective-variable-add-on). */
    ALIAS("Alias"),
    /** Aliases (eg. {profile-alias=/dublin-office-zoom-perspective-variable-add-on.html}). */
    ALIASES("Aliases"),
    /** Product ID name predefined as string. */
    PRODUCT_ID("ProductID"),
    /** Product guID name predefined as string. */
    PRODUCT_GUID("ProductGUID"),
    /** Main product guID name predefined as string. */
    MAINPRODUCT_GUID("MainProductGUID"),
    /** Manufacturer. */
    MANUFACTURER("Manufacturer"),
    /** UPCEAN. */
    UPCEAN("UPCEAN"),
    /** Manufacturer sku name predefined as string. */
    MANUFACTURER_SKU("ManufacturerSKU"),
    /** Shop guID name predefined as string. */
    SHOP_GUID("ShopGUID"),
    /** Product rating. */
    RATING("Rating"),
    /** List price name predefined as string. */
    LIST_PRICE("ListPrice"),
    /** Category ID name predefined as string. */
    CATEGORY_ID("CategoryID"),
    /** Category path name predefined as string. */
    CATEGORY_PATH("CategoryPath"),
    /** Category names. */
    CATEGORY_NAMES("CategoryNames"),
    /** Name name predefined as string. */
    NAME("Name"),
    /** Description name predefined as string. */
    DESCRIPTION("Description"),
    /** Text name predefined as string. */
    TEXT("Text"),
    /** Keywords name predefined as string. */
    KEYWORDS("Keywords"),
    /** Custom locale name predefined as string. */
    CUSTOM_LOCALE("CustomLocale"),
    /** PredefValues name predefined as string. */
    PREDEFVALUES("PredefValues"),
    /** Created on date. */
    CREATED_ON("CreatedOn"),
    /** Product category position. */
    PRODUCT_CATEGORY_POSITION("ProductCategoryPosition"),
    /** Category position. */
    CATEGORY_POSITION("CategoryPosition"),
    /** Facet field name predefined as string. */
    FACET_CATEGORY_ID("FacetCategoryID"),
    /** Root facet field name predefined as string. */
    ROOT_FACET_CATEGORY_ID("0_" + FACET_CATEGORY_ID.get());

    private final String name;

    private final String _name;

    private final String name_;

    /**
     * Private constructor.
     *
     * @param name
     *            String value of enum
     */
    private SolrFieldNames(final String name) {
        // The prefixed and suffixed forms are built once here, so the getWith methods need only
        // one concatenation each; "Name" gives "_Name" and "Name_".
        this.name = name;
        this._name = '_' + this.name;
        this.name_ = this.name + '_';
    }

    /**
     * Get the field name.
     *
     * @return name as string
     */
    public String get() {
        return this.name;
    }

    /**
     * Append something to the {@link #get()} method name.
     *
     * @param appendix the appendix to add
     * @return name as string
     */
    public String getWithAppendix(final String appendix) {
        // The appendix follows an underscore, e.g. "Name_" + "de" gives "Name_de"; a null appendix
        // gives "Name_null".
        return this.name_ + appendix;
    }

    /**
     * Append something to the {@link #get()} method name.
     *
     * @param appendix the appendix to add
     * @return name as string
     */
    public String getWithAppendix(final int appendix) {
        return this.name_ + appendix;
    }

    /**
     * Add a prefix in front of the {@link #get()} method.
     *
     * @param prefix the prefix
     * @return the prefixed name
     */
    public String getWithPrefix(final String prefix) {
        // The prefix goes before the underscore form, e.g. "de" gives "de_Name".
        return prefix + this._name;
    }

    /**
     * Add a prefix in front of the {@link #get()} method.
     *
     * @param prefix the prefix
     * @return the prefixed name
     */
    public String getWithPrefix(final int prefix) {
        // An int plus a String concatenates, so 0 on FACET_CATEGORY_ID gives "0_FacetCategoryID",
        // the same as ROOT_FACET_CATEGORY_ID.
        return prefix + this._name;
    }

    /**
     * Query dynamic price field.
     *
     * @param currencyCode the currency code
     * @param taxAreaCode the tax area code
     * @return the price field name
     */
    public static String getPriceFieldName(final String currencyCode, final String taxAreaCode) {
        // A null, empty or whitespace tax area gives e.g. "ListPrice_EUR". Otherwise the tax area
        // is replaced by its String hash, which may be negative; "A" hashes to 65, so "EUR" with
        // "A" gives "ListPrice_EUR_65".
        return StringUtils.isBlank(taxAreaCode) ? LIST_PRICE.getWithAppendix(currencyCode)
                : LIST_PRICE
                        .getWithAppendix(currencyCode + '_' + Integer.toString(taxAreaCode.hashCode()));
    }

    /** suffix for inverted fields. */
    private final static String INV_SUFFIX = "_INV";

    /**
     * construct field name for inverted solr fields.
     */

    public static String getInvertedField(final String fieldName) {
        // Works on any string, not just enum names; "Name" gives "Name_INV".
        return fieldName + INV_SUFFIX;
    }
}
