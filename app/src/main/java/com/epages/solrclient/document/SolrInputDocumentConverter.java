/*
 * Maps one item to the Solr document that DocumentBufferedOutputStreamImpl buffers and sends.
 */
package com.epages.solrclient.document;

import org.apache.solr.common.SolrInputDocument;

public interface SolrInputDocumentConverter<T> {

    SolrInputDocument create(T item);
}
