/*
 * Reads attr_predef as predefined-string custom attributes, one row per shop locale, each added as
 * its own custom attribute to the product or variation it names.
 */
package com.epages.product.reader;

import com.epages.datasource.api.DataSourceLookup;
import com.epages.product.attribute.entry.CustomSearchFilterAttributeType;

import javax.inject.Inject;

/**
 * Predefined values (table attr_predef).
 */
public class PreDefAttributeReader extends CustomAttributeReader {

    @Inject
    public PreDefAttributeReader(AttributeValidator validator, DataSourceLookup dataSourceLookup) {
        super(validator, dataSourceLookup, "attr_predef", CustomSearchFilterAttributeType.PreDefString, false, false);
    }
}
