/*
 * Lets a document field collect several distinct values while ignoring repeats and nulls.
 */
package com.epages.index.appender;

import java.util.Collection;

import org.apache.solr.common.SolrInputDocument;

/**
 * Adds the value unless the field holds it already.
 */
final class MultiValuedAppender implements DocumentValueAppender {

    @Override
    public void append(String field, Object value, SolrInputDocument doc) {
        if (value == null) {
            return;
        }
        // The value is converted before the check, so a GUID compares as its string: adding the
        // same GUID twice stores it once.
        Object solrValue = SolrValues.of(value);
        Collection<Object> values = doc.getFieldValues(field);
        // A field not yet in the document has no values, so it receives its first one.
        if (values == null || !values.contains(solrValue)) {
            doc.addField(field, solrValue);
        }
    }
}
