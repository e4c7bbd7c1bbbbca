/*
 * Writes each value of a product's multi-select custom attributes. A value goes to its own
 * search-filter field only when flagged, and always goes to the language-prefixed PREDEFVALUES
 * field of its attribute.
 */
package com.epages.index.appender;

import com.epages.index.entities.SolrFieldNames;
import com.epages.product.IProduct;
import com.epages.product.attribute.entry.CustomAttributeValue;
import com.epages.product.attribute.entry.MultiCustomAttribute;
import com.google.inject.name.Named;

import java.util.Collection;

import javax.inject.Inject;

import org.apache.solr.common.SolrInputDocument;

final class LocalizedMultiSelectAttributeAppender implements DocumentAppender {

    private final DocumentValueAppender appender;

    @Inject
    public LocalizedMultiSelectAttributeAppender(@Named("multi") DocumentValueAppender appender) {
        this.appender = appender;
    }

    @Override
    public void append(SolrInputDocument doc, IProduct product) {
        Collection<MultiCustomAttribute> multiLocalizedCustomAttributes = product.getAllMultiSelectCustomAttributes();

        for (MultiCustomAttribute multiLocalizedCustomAttribute : multiLocalizedCustomAttributes) {
            // For example, an attribute with three values, one of them a search filter, adds one
            // filter field value and three PREDEFVALUES values.
            for (CustomAttributeValue attributeValue : multiLocalizedCustomAttribute.getValue()) {
                if (attributeValue.isSearchFilter()) {
                    appender.append(attributeValue.getFieldName(), attributeValue.getValue(), doc);
                }
                appender.append(SolrFieldNames.PREDEFVALUES.getWithPrefix(multiLocalizedCustomAttribute.getKey().getLang()),
                                attributeValue.getValue(), doc);
            }
        }
    }
}
