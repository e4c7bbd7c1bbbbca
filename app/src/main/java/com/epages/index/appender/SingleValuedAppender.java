package com.epages.index.appender;

import org.apache.solr.common.SolrInputDocument;

/**
 * Sets the value only if the field has none yet, so the first value wins.
 */
final class SingleValuedAppender implements DocumentValueAppender {

    @Override
    public void append(String field, Object value, SolrInputDocument doc) {
        if (value != null && !doc.containsKey(field)) {
            doc.setField(field, SolrValues.of(value));
        }
    }
}
