/*
 * Maps each constant to a Solr document field name and builds derived names by joining that name
 * with a prefix or appendix through an underscore; a static helper composes list-price field names
 * from a currency and a tax area.
 */
package com.epages.index.entities.solrj.doc;

/**
 * Common Solr document field names.
 * 
 */
public enum SolrFieldNames {

    CUSTOM("Custom"),
    IMAGE_THUMBNAIL("ImageThumbnail"),
    IS_VISIBLE("IsVisible"),
    IS_NEW("IsNew"),
    ALIAS("Alias"),
    ALIASES("Aliases"),
    PRODUCT_ID("ProductID"),
    PRODUCT_GUID("ProductGUID"),
    MAINPRODUCT_GUID("MainProductGUID"),
    MANUFACTURER("Manufacturer"),
    UPCEAN("UPCEAN"),
    MANUFACTURER_SKU("ManufacturerSKU"),
    SHOP_GUID("ShopGUID"),
    RATING("Rating"),
    
    LIST_PRICE("ListPrice"),
    CATEGORY_ID("CategoryID"),
    FACET_CATEGORY_ID("FacetCategoryID"),
    /**
     * This literal equals what FACET_CATEGORY_ID.getWithPrefix(0) produces.
     */
    ROOT_FACET_CATEGORY_ID("0_FacetCategoryID"),
    CATEGORY_NAMES("CategoryNames"),
    NAME("Name"),
    DESCRIPTION("Description"),
    TEXT("Text"),
    KEYWORDS("Keywords"),
    CUSTOM_LOCALE("CustomLocale"),
    PREDEFVALUES("PredefValues"),
    CREATED_ON("CreatedOn");


    private static final String UNDERSCORE = "_";

    /** Remembers the field name */
    private String name;

    SolrFieldNames(String name) {
        this.name = name;
    }
    
    public String get() {
        return name;
    }
    
    /**
     * Puts the appendix after the name, so NAME.getWithAppendix("de") gives "Name_de".
     */
    public String getWithAppendix(String appendix) {
        return name + UNDERSCORE + appendix;
    }
    
    public String getWithPrefix(String prefix) {
        return prefix + UNDERSCORE + name;
    }
    
    /**
     * The int is converted by string concatenation, so FACET_CATEGORY_ID.getWithPrefix(3) gives
     * "3_FacetCategoryID".
     */
    public String getWithPrefix(int prefix) {
        return prefix + UNDERSCORE + name;
    }

    /**
     * @return "ListPrice_$Currency_$TaxAreaID", but for taxAreaId=0 "ListPrice_$Currency"
     */
    public static String getPriceFieldName(String currency, int taxAreaId) {
        String priceFieldName;
        // A zero tax area drops the suffix: ("EUR", 0) yields "ListPrice_EUR", while ("EUR", 2)
        // yields "ListPrice_EUR_2".
        if (taxAreaId == 0) {
            priceFieldName = LIST_PRICE.getWithAppendix(currency);
        } else {
            priceFieldName = LIST_PRICE.getWithAppendix(currency + "_" + taxAreaId);
        }
        return priceFieldName;
    }
}
