/*
 * Gives each constant a base field name and builds derived field names by joining that base to a
 * prefix or appendix with an underscore. Prefixes may be text, a number or a Locale, whose
 * language code becomes the prefix; the static price helper builds list-price names from a
 * currency and tax area.
 */
package com.epages.index.entities;

import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

public enum SolrFieldNames implements SolrFieldName {
    CUSTOM("Custom"),
    IMAGE_THUMBNAIL("ImageThumbnail"),
    IS_VISIBLE("IsVisible"),
    IS_NEW("IsNew"),
    ALIAS("Alias"),
    ALIASES("Aliases"),
    OBJECT_PATH("ObjectPath"),
    PRODUCT_ID("ProductID"),
    PRODUCT_GUID("ProductGUID"),
    MAINPRODUCT_GUID("MainProductGUID"),
    ALL_GUIDS("AllGUIDs"),
    MANUFACTURER("Manufacturer"),
    UPCEAN("UPCEAN"),
    MANUFACTURER_SKU("ManufacturerSKU"),
    SHOP_GUID("ShopGUID"),
    RATING("Rating"),
    LIST_PRICE("ListPrice"),
    CATEGORY_ID("CategoryID"),
    /**
     * The categories a product is assigned to itself, without their parents.
     */
    CATEGORY_IDS_WITHOUT_SUBCATEGORIES("CategoryIDsWithoutSubcategories"),
    CATEGORY_PATH("CategoryPath"),
    CATEGORY_NAMES("CategoryNames"),
    NAME("Name"),
    DESCRIPTION("Description"),
    TEXT("Text"),
    KEYWORDS("Keywords"),
    CUSTOM_LOCALE("CustomLocale"),
    PREDEFVALUES("PredefValues"),
    PRESELECTED_ATTRIBUTES("PreselectedAttributes"),
    CREATED_ON("CreatedOn"),
    PRODUCT_POSITION("ProductPosition"),
    FACET_CATEGORY_ID("FacetCategoryID"),
    /**
     * Same string as FACET_CATEGORY_ID.getWithPrefix(0), since 0 + "_" + "FacetCategoryID" gives
     * "0_FacetCategoryID".
     */
    ROOT_FACET_CATEGORY_ID("0_FacetCategoryID");

    private final String name;

    SolrFieldNames(String name) {
        this.name = name;
    }

    @Override
    public String get() {
        return name;
    }

    public String getWithAppendix(final String appendix) {
        return name + "_" + appendix;
    }

    public String getWithAppendix(final int appendix) {
        return name + "_" + appendix;
    }

    public String getWithPrefix(final String prefix) {
        return prefix + "_" + name;
    }

    public String getWithPrefix(final Locale prefix) {
        // Only the language is used, so Locale.GERMANY and Locale.GERMAN both give "de_Name" for
        // NAME.
        return prefix.getLanguage() + "_" + name;
    }

    public String getWithPrefix(final int prefix) {
        return prefix + "_" + name;
    }

    public static String getPriceFieldName(final String currency, final String taxArea) {
        // A null or blank tax area with currency "EUR" gives "ListPrice_EUR"; otherwise the tax
        // area's String hashCode is appended as "ListPrice_EUR_" plus that int, which may be
        // negative.
        return StringUtils.isBlank(taxArea) ? SolrFieldNames.LIST_PRICE.getWithAppendix(currency) : SolrFieldNames.LIST_PRICE.getWithAppendix( currency +'_'+taxArea.hashCode() );
    }

}
