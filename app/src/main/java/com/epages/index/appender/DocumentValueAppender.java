package com.epages.index.appender;

import org.apache.solr.common.SolrInputDocument;

/**
 * Adds a value to a field of a document; a null value adds nothing.
 */
public interface DocumentValueAppender {

    void append(String field, Object value, SolrInputDocument doc);
}
