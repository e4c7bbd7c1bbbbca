package com.epages.product;

import com.epages.commons.guid.GUID;
import com.epages.product.attribute.entry.CustomAttribute;
import com.epages.product.attribute.entry.FilePath;
import com.epages.product.attribute.entry.LocalizedStringAttribute;
import com.epages.product.attribute.entry.MultiCustomAttribute;
import com.epages.product.category.Category;
import com.epages.product.tax.Price;

import java.util.Collection;

/**
 * A product as the index reads it: a main product with its variations, or a variation.
 */
public interface IProduct {

    GUID getGuid();

    int getObjectId();

    String getAlias();

    boolean isNew();

    boolean isVisible();

    String getShopGUID();

    /**
     * The rounded average rating (1 to 5), or null without ratings.
     */
    Integer getRating();

    FilePath getImageThumbnail();

    String getPath();

    String getManufacturer();

    String getManufacturerSKU();

    String getUpcean();

    /**
     * Average of the positions in the product's categories, or null without categories.
     */
    Float getProductPosition();

    Collection<Category> getCategories();

    Collection<Price> getPrices();

    Collection<LocalizedStringAttribute> getAllNames();

    /**
     * The localized attributes other than the names.
     */
    Collection<LocalizedStringAttribute> getAllLocalizedAttributes();

    /**
     * The values of the non-localized string attributes.
     */
    Collection<String> getAllStringAttributes();

    /**
     * A new list on every call, so callers may change it.
     */
    Collection<CustomAttribute> getAllLocalizedCustomAttributes();

    Collection<MultiCustomAttribute> getAllMultiSelectCustomAttributes();

    Collection<SubProduct> getSubProducts();

    Collection<SubProduct> getVisibleSubProducts();

    /**
     * The product whose data stands for this one in the index: the product itself, or the variation
     * chosen as its default.
     */
    IProduct getDefault();

    Object getProductRelatedEntity(String key);
}
