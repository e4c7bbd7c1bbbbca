package com.epages.solrclient.document;

import com.epages.solrclient.core.CoreIdentifier;

import java.io.IOException;

import org.apache.solr.client.solrj.SolrServerException;

/**
 * Collects items as Solr documents and sends them to the core in batches. flush sends the rest and
 * commits. The core must be set before the first add.
 */
public interface DocumentBufferedOutputStream<T> {

    void setCoreIdentifier(CoreIdentifier core);

    void add(T item) throws SolrServerException, IOException;

    void flush() throws SolrServerException, IOException;
}
