package com.epages.product.category;

import com.epages.commons.guid.GUID;

import java.util.List;
import java.util.Locale;

/**
 * The categories of the indexed shops.
 */
public interface CategoryService {

    void save(GUID shop, CategoryInfoMap categories, List<Locale> locales);

    /**
     * The shop's categories; empty when the shop was not indexed.
     */
    CategoryInfoMap get(GUID shop);
}
