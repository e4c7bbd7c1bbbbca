/*
 * Reads attr_localizedpredef using each row's own language; each row becomes a separate
 * predefined-string custom attribute of the product or variation it belongs to.
 */
package com.epages.product.reader;

import com.epages.datasource.api.DataSourceLookup;
import com.epages.product.attribute.entry.CustomSearchFilterAttributeType;

import javax.inject.Inject;

/**
 * Localized predefined values (table attr_localizedpredef).
 */
public class LocalizedPreDefAttributeReader extends CustomAttributeReader {

    @Inject
    public LocalizedPreDefAttributeReader(AttributeValidator validator, DataSourceLookup dataSourceLookup) {
        super(validator, dataSourceLookup, "attr_localizedpredef", CustomSearchFilterAttributeType.PreDefString, true, false);
    }
}
