/*
 * Reads attr_localizedmultiselect using each row's own language and gathers the values of one name
 * and language into a single multi-select attribute of the product or variation.
 */
package com.epages.product.reader;

import com.epages.datasource.api.DataSourceLookup;
import com.epages.product.attribute.entry.CustomSearchFilterAttributeType;

import javax.inject.Inject;

/**
 * Localized multi-select values (table attr_localizedmultiselect).
 */
public class LocalizedMultiSelectAttributeReader extends CustomAttributeReader {

    @Inject
    public LocalizedMultiSelectAttributeReader(AttributeValidator validator, DataSourceLookup dataSourceLookup) {
        super(validator, dataSourceLookup, "attr_localizedmultiselect", CustomSearchFilterAttributeType.PreDefString, true, true);
    }
}
