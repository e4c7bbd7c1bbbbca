/*
 * Writes a product's localized custom attributes, branching on the value type. Boolean values go
 * only to their own field, and only when flagged as search filters. Float, Integer and
 * PreDefString values go to their own field when flagged, and are always added to the
 * language-prefixed PREDEFVALUES field. Values of any other type are ignored.
 */
package com.epages.index.appender;

import com.epages.index.entities.SolrFieldNames;
import com.epages.product.IProduct;
import com.epages.product.attribute.entry.CustomAttribute;
import com.epages.product.attribute.entry.CustomAttributeValue;
import com.epages.product.attribute.entry.CustomSearchFilterAttributeType;
import com.google.inject.name.Named;

import javax.inject.Inject;

import org.apache.solr.common.SolrInputDocument;

final class LocalizedCustomAttributeAppender implements DocumentAppender {

    private final DocumentValueAppender appender;

    @Inject
    public LocalizedCustomAttributeAppender(@Named("multi") DocumentValueAppender appender) {
        this.appender = appender;
    }

    @Override
    public void append(SolrInputDocument doc, IProduct product) {
        for (CustomAttribute customAttribute : product.getAllLocalizedCustomAttributes()) {
            CustomAttributeValue customAttributeValue = customAttribute.getValue();

            // Boolean values never reach PREDEFVALUES, and an unflagged Boolean writes nothing at
            // all.
            if (CustomSearchFilterAttributeType.Boolean.equals(customAttributeValue.getType())) {
                if (customAttributeValue.isSearchFilter()) {
                    appender.append(customAttributeValue.getFieldName(), customAttributeValue.getBooleanValue(), doc);
                }
            }
            else if (CustomSearchFilterAttributeType.Float.equals(customAttributeValue.getType())) {
                if (customAttributeValue.isSearchFilter()) {
                    appender.append(customAttributeValue.getFieldName(), customAttributeValue.getDoubleValue(), doc);
                }

                // Written whether or not the attribute is a search filter; for example, a Float
                // 2.5 in language "en" adds 2.5 to PREDEFVALUES with the "en" prefix.
                appender.append(SolrFieldNames.PREDEFVALUES.getWithPrefix(customAttribute.getKey().getLang()),
                                customAttributeValue.getDoubleValue(), doc);
            }
            else if (CustomSearchFilterAttributeType.Integer.equals(customAttributeValue.getType())) {
                if (customAttributeValue.isSearchFilter()) {
                    appender.append(customAttributeValue.getFieldName(), customAttributeValue.getIntegerValue(), doc);
                }

                // Same rule as for Float, using the integer value.
                appender.append(SolrFieldNames.PREDEFVALUES.getWithPrefix(customAttribute.getKey().getLang()),
                                customAttributeValue.getIntegerValue(), doc);
            }
            else if (CustomSearchFilterAttributeType.PreDefString.equals(customAttributeValue.getType())) {
                if (customAttributeValue.isSearchFilter()) {
                    appender.append(customAttributeValue.getFieldName(), customAttributeValue.getValue(), doc);
                }

                // PreDefString values are stored as their string value.
                appender.append(SolrFieldNames.PREDEFVALUES.getWithPrefix(customAttribute.getKey().getLang()),
                                customAttributeValue.getValue(), doc);
            }
        }
    }
}
