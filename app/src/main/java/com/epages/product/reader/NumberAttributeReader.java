/*
 * Reads attr_number as Float custom attributes. The rows repeat for each shop locale, and each one
 * becomes a separate custom attribute of the product or variation.
 */
package com.epages.product.reader;

import com.epages.datasource.api.DataSourceLookup;
import com.epages.product.attribute.entry.CustomSearchFilterAttributeType;

import javax.inject.Inject;

/**
 * Numbers (table attr_number).
 */
public class NumberAttributeReader extends CustomAttributeReader {

    @Inject
    public NumberAttributeReader(AttributeValidator validator, DataSourceLookup dataSourceLookup) {
        super(validator, dataSourceLookup, "attr_number", CustomSearchFilterAttributeType.Float, false, false);
    }
}
