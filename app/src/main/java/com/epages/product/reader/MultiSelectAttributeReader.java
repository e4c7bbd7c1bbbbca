/*
 * Reads attr_multiselect without a language of its own, so each row repeats for every shop locale,
 * and collects the values into one multi-select attribute per name and locale.
 */
package com.epages.product.reader;

import com.epages.datasource.api.DataSourceLookup;
import com.epages.product.attribute.entry.CustomSearchFilterAttributeType;

import javax.inject.Inject;

/**
 * Multi-select values (table attr_multiselect).
 */
public class MultiSelectAttributeReader extends CustomAttributeReader {

    @Inject
    public MultiSelectAttributeReader(AttributeValidator validator, DataSourceLookup dataSourceLookup) {
        super(validator, dataSourceLookup, "attr_multiselect", CustomSearchFilterAttributeType.PreDefString, false, true);
    }
}
