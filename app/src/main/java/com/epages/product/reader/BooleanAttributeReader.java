/*
 * Reads yes/no custom attributes from attr_boolean as Boolean values without a language of their
 * own, so each row repeats for every shop locale and becomes a separate custom attribute.
 */
package com.epages.product.reader;

import com.epages.datasource.api.DataSourceLookup;
import com.epages.product.attribute.entry.CustomSearchFilterAttributeType;

import javax.inject.Inject;

/**
 * Yes/no values (1 or 0) (table attr_boolean).
 */
public class BooleanAttributeReader extends CustomAttributeReader {

    @Inject
    public BooleanAttributeReader(AttributeValidator validator, DataSourceLookup dataSourceLookup) {
        super(validator, dataSourceLookup, "attr_boolean", CustomSearchFilterAttributeType.Boolean, false, false);
    }
}
